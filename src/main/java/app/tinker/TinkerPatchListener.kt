/*
 * Extends Tinker's default patch listener so that each entry point first delegates to the parent,
 * then logs its arguments, and returns the parent's result code unchanged.
 */
package app.tinker

import android.content.Context
import app.util2.Logger2
import com.tencent.tinker.lib.listener.DefaultPatchListener

class TinkerPatchListener(context: Context) : DefaultPatchListener(context) {
    private val tag = "PatchListenerTinker===>"

    /**
     * 检查补丁包合法性
     */
    override fun patchCheck(path: String?, patchMd5: String?): Int {
        // The parent's check runs before logging, so the log line appears only after it returns;
        // if it throws, nothing is logged.
        val patchCheck = super.patchCheck(path, patchMd5)

        Logger2.f(
            tag,
            "path = $path, patchMd5 = $patchMd5"
        )

        return patchCheck
    }

    /**
     * 检查补丁包并启动修补服务
     */
    // Tinker 1.9.14 checks the package and runs the patch service in onPatchReceived
    fun checkPackageAndRunPatchService(path: String?, useEmergencyMode: Boolean): Int {
        // Calls the parent's onPatchReceived directly rather than this class's override, so one
        // call here produces only the line below and not the override's line as well.
        val checkPackageAndRunPatchService = super.onPatchReceived(path)

        Logger2.f(
            tag,
            "path = $path, useEmergencyMode = $useEmergencyMode"
        )

        return checkPackageAndRunPatchService
    }

    /**
     * 修补包接收
     */
    override fun onPatchReceived(path: String?): Int {
        val onPatchReceived = super.onPatchReceived(path)

        Logger2.f(
            tag,
            "path = $path"
        )

        return onPatchReceived
    }
}
