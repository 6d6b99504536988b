/*
 * Copies the picked file into the sandbox and installs it as a patch; a null copy path returns
 * before install or onInstalled.
 */
package app.tinker2

import android.content.Context
import android.net.Uri

// 选择本地安装包作为内核升级
object CoreUpgradeManager {
    suspend fun installCoreFromUri(context: Context, uri: Uri, onInstalled: (String) -> Unit) {
        val path = LocalApkInstaller.copyToSandbox(uri) ?: return
        LocalApkInstaller.installPatch(path)
        onInstalled("内核安装包已提交升级")
    }
}
