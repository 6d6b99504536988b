/*
 * Downloads the patch file and installs it; a null download result returns without installing.
 */
package app.tinker2

// 内部测试补丁升级
object TinkerPatchUpgradeManager {
    suspend fun internalTinkerPatchUpgrade() {
        val file = PatchDownloader("https://cdn.example/source/app/patch.Tinker.apk", "internal", 3).download() ?: return
        LocalApkInstaller.installPatch(file.absolutePath)
    }
}
