/*
 * Receives Tinker's load-stage callbacks and turns each one into a single tagged Logger2 line.
 * Every override first asks Tinker.with(context) whether the current process is the main one, then
 * puts that flag at the front of the message along with the callback's arguments, so lines from
 * different processes can be told apart. onLoadException, onLoadInterpret and
 * onLoadPackageCheckFail write through Logger2.i, and the other six callbacks write through
 * Logger2.f.
 */
package app.tinker

import android.content.Context
import app.util2.Logger2
import com.tencent.tinker.lib.reporter.LoadReporter
import com.tencent.tinker.lib.tinker.Tinker
import java.io.File

class TinkerLoadReporter(val context: Context) : LoadReporter {
    /**
     * Shared prefix for every line this class logs, so its output can be filtered apart from the
     * listener's and the patch reporter's tags.
     */
    private val tag = "LoadReporterTinker===>"

    /**
     * 当加载发生异常
     */
    override fun onLoadException(e: Throwable?, errorCode: Int) {
        // Queried on each call rather than cached, so each line reflects the process the callback
        // actually runs in.
        val isMainProcess = Tinker.with(context).isMainProcess
        // e may be null; the template then prints "null" instead of throwing, and the same holds
        // for every nullable argument in the callbacks below.
        Logger2.i(tag, "isMainProcess = $isMainProcess e = ${e?.message} errorCode = $errorCode")
    }

    /**
     * 当加载文件的md5与原md5不匹配
     */
    override fun onLoadFileMd5Mismatch(file: File?, fileType: Int) {
        val isMainProcess = Tinker.with(context).isMainProcess
        Logger2.f(
            tag,
            "isMainProcess = $isMainProcess file = ${file?.absolutePath} fileType = $fileType"
        )
    }

    /**
     *  不存在解析文件
     */
    override fun onLoadFileNotFound(file: File?, fileType: Int, isDirectory: Boolean) {
        val isMainProcess = Tinker.with(context).isMainProcess
        Logger2.f(
            tag,
            "isMainProcess = $isMainProcess file = ${file?.absolutePath} fileType = $fileType isDirectory = $isDirectory"
        )
    }

    /**
     *  当提取和解析文件发生异常
     */
    override fun onLoadInterpret(type: Int, e: Throwable?) {
        val isMainProcess = Tinker.with(context).isMainProcess
        Logger2.i(tag, "isMainProcess = $isMainProcess type = $type e = ${e?.message}")
        // Besides the message line, only this callback also prints the full stack trace of e to
        // standard error; when e is null nothing extra is printed.
        e?.printStackTrace()
    }

    /**
     * 检验 修补包 的合法性
     */
    override fun onLoadPackageCheckFail(patchFile: File?, errorCode: Int) {
        val isMainProcess = Tinker.with(context).isMainProcess
        Logger2.i(
            tag,
            "isMainProcess = $isMainProcess patchFile = ${patchFile?.absolutePath} errorCode = $errorCode"
        )
    }

    /**
     * 补丁文件【patch.info】损坏
     */
    override fun onLoadPatchInfoCorrupted(oldVersion: String?, newVersion: String?, patchInfoFile: File?) {
        val isMainProcess = Tinker.with(context).isMainProcess
        Logger2.f(
            tag,
            "isMainProcess = $isMainProcess oldVersion = $oldVersion newVersion = $newVersion patchInfoFile = ${patchInfoFile?.absolutePath}"
        )
    }

    /**
     * Service 接收加载失败
     */
    override fun onLoadPatchListenerReceiveFail(patchFile: File?, errorCode: Int) {
        val isMainProcess = Tinker.with(context).isMainProcess
        Logger2.f(
            tag,
            "isMainProcess = $isMainProcess patchFile = ${patchFile?.absolutePath} errorCode = $errorCode"
        )
    }

    /**
     * 当补丁版本发生改变
     */
    override fun onLoadPatchVersionChanged(oldVersion: String?, newVersion: String?, patchDirectoryFile: File?, currentPatchName: String?) {
        val isMainProcess = Tinker.with(context).isMainProcess
        Logger2.f(
            tag,
            "isMainProcess = $isMainProcess oldVersion = $oldVersion newVersion = $newVersion currentPatchName = $currentPatchName patchDirectoryFile = ${patchDirectoryFile?.absolutePath}"
        )
    }

    /**
     * 加载结果回调
     */
    override fun onLoadResult(patchDirectory: File?, loadCode: Int, cost: Long) {
        val isMainProcess = Tinker.with(context).isMainProcess
        // loadCode is logged as the raw number and cost exactly as received, with no description
        // or unit conversion.
        Logger2.f(
            tag,
            "isMainProcess = $isMainProcess patchDirectory = ${patchDirectory?.absolutePath} loadCode = $loadCode cost = $cost"
        )
    }
}
