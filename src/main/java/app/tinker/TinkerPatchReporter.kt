/*
 * Extends Tinker's default patch reporter so that every patch-stage callback first lets the parent
 * do its handling, then writes a tagged Logger2 line that includes whether this is the main
 * process. The five failure callbacks also build a multi-line message holding the event, the
 * method name, a message and TinkerDebugInfo.buildTinkerInfo(), and pass it to sendLogBroadcast.
 * The service-start, result and info-corrupted callbacks only log. For package check failures,
 * describeErrorCode turns the numeric code into readable text for that message.
 */
package app.tinker

import android.content.Context
import android.content.Intent
import app.tinker2.TinkerDebugInfo
import app.util2.Logger2
import com.tencent.tinker.lib.reporter.DefaultPatchReporter
import com.tencent.tinker.lib.tinker.Tinker
import com.tencent.tinker.loader.shareutil.SharePatchInfo
import java.io.File

class TinkerPatchReporter(context: Context) : DefaultPatchReporter(context) {
    private val tag = "PatchReporterTinker===>"

    /**
     * 补丁包合法性校验失败
     */
    override fun onPatchPackageCheckFail(file: File?, errorCode: Int) {
        // The parent's handling runs first, so the log line and broadcast come after it; if the
        // parent throws, neither of them happens.
        super.onPatchPackageCheckFail(file, errorCode)
        val isMainProcess = Tinker.with(context).isMainProcess
        Logger2.i(
            tag,
            "isMainProcess = $isMainProcess patchFile = ${file?.absolutePath} errorCode = $errorCode"
        )
        // trimMargin drops the leading blank line and everything up to each '|', giving lines such
        // as "&event=Failure" and "&errorCode=-7", with the last line starting "Tinker=" and no
        // '&'.
        sendLogBroadcast("""
            |&event=Failure
            |&Method=onPatchPackageCheckFail
            |&errorCode=$errorCode
            |&msg=${describeErrorCode(errorCode)}
            |Tinker=${TinkerDebugInfo.buildTinkerInfo()}""".trimMargin())
    }

    /**
     * Maps the package check codes 0 and -1 through -9 to fixed descriptions. Any other code, for
     * example -10, falls to the else branch's generic text, so the result is never empty.
     */
    fun describeErrorCode(errorCode: Int): String {
        return when (errorCode) {
            0 -> "校验成功:补丁包合法。"
            -2 -> "缺少包元数据:未能找到'assets/package_meta.txt'描述文件，补丁包可能损坏或不完整。"

            -3 -> "Dex配置损坏:补丁包中的dex_meta文件格式校验失败，无法解析。"
            -4 -> "SO库配置损坏:补丁包中的lib_meta(SO链接库)文件格式校验失败。"
            -8 -> "资源配置损坏:补丁包中的 resource_meta(资源文件)格式校验失败。"

            -5 -> "基准包缺少TinkerId:无法在当前运行App的AndroidManifest或配置中找到TINKER_PATCH标识。"
            -6 -> "补丁包缺少TinkerId:无法在补丁包的描述文件中找到TINKER_PATCH标识。"
            -7 -> "TinkerId不匹配:当前App的TinkerId与补丁包期望的Id不一致（多为App覆盖升级后，旧补丁延迟触发合成导致）。"

            -1 -> "签名校验失败:补丁包与当前App的签名不一致，请检查是否混用了Debug/Release证书或渠道商重新签名。"
            -9 -> "配置策略不支持:客户端初始化的tinkerFlag限制了某些功能，但补丁包中包含了该类型的修改（例如禁用了资源热修，补丁却包含了资源）。"

            else -> "未知校验错误:请检查Tinker底层日志。"
        }
    }

    /**
     * 修补过程发生异常
     */
    override fun onPatchException(file: File?, e: Throwable?) {
        super.onPatchException(file, e)
        val isMainProcess = Tinker.with(context).isMainProcess
        Logger2.i(
            tag,
            "isMainProcess = $isMainProcess patchFile = ${file?.absolutePath} e = ${e?.message}"
        )
        // When e is null or has no message, the msg field reads "null".
        sendLogBroadcast("""
            |&event=Failure
            |&Method=onPatchException
            |&msg=${e?.message}
            |Tinker=${TinkerDebugInfo.buildTinkerInfo()}""".trimMargin())
    }

    /**
     * DexOpt 执行失败
     */
    override fun onPatchDexOptFail(file: File?, list: List<File>?, e: Throwable?) {
        super.onPatchDexOptFail(file, list, e)
        val isMainProcess = Tinker.with(context).isMainProcess
        Logger2.i(
            tag,
            "isMainProcess = $isMainProcess patchFile = ${file?.absolutePath} dexFiles = ${list?.joinToString { it.absolutePathOf() }} t = ${e?.message}"
        )
        sendLogBroadcast("""
            |&event=Failure
            |&Method=onPatchDexOptFail
            |&msg=${e?.message}
            |Tinker=${TinkerDebugInfo.buildTinkerInfo()}""".trimMargin())
    }

    /**
     * 从补丁包提取某类文件失败
     */
    override fun onPatchTypeExtractFail(file: File?, extractTo: File?, filename: String?, fileType: Int) {
        super.onPatchTypeExtractFail(file, extractTo, filename, fileType)
        val isMainProcess = Tinker.with(context).isMainProcess
        Logger2.i(
            tag,
            "isMainProcess $isMainProcess patchFile = ${file?.absolutePath} extractTo = ${extractTo?.absolutePath} filename = $filename fileType = $fileType"
        )
        // Unlike the other failure broadcasts, msg here is fixed text, and filename and fileType
        // reach only the log line above.
        sendLogBroadcast("""
            |&event=Failure
            |&Method=onPatchTypeExtractFail
            |&msg=补丁包与原始安装包中合成某种类型的文件出现错误~
            |Tinker=${TinkerDebugInfo.buildTinkerInfo()}""".trimMargin())
    }

    /**
     * 补丁版本校验失败
     */
    override fun onPatchVersionCheckFail(file: File?, info: SharePatchInfo?, patchFileVersion: String?) {
        super.onPatchVersionCheckFail(file, info, patchFileVersion)
        val isMainProcess = Tinker.with(context).isMainProcess
        Logger2.i(
            tag,
            "isMainProcess = $isMainProcess patchFile = ${file?.absolutePath} patchFileVersion = $patchFileVersion"
        )
        // Logs the versions already recorded in info, to compare against patchFileVersion above; a
        // null info prints null for both.
        Logger2.i(
            tag,
            "oldPatchInfo = ${info?.oldVersion} newVersion = ${info?.newVersion}"
        )

        sendLogBroadcast("""
            |&event=Failure
            |&Method=onPatchVersionCheckFail
            |&msg=版本合法性校验失败~
            |Tinker=${TinkerDebugInfo.buildTinkerInfo()}""".trimMargin())
    }

    /**
     * 服务启动
     */
    override fun onPatchServiceStart(intent: Intent?) {
        super.onPatchServiceStart(intent)
        val isMainProcess = Tinker.with(context).isMainProcess
        Logger2.f(
            tag,
            "isMainProcess = $isMainProcess onPatchServiceStart"
        )
    }

    /**
     * 补丁结果返回
     */
    override fun onPatchResult(file: File?, success: Boolean, cost: Long) {
        // Both success and failure end here with only a log line, and no broadcast is sent for
        // either outcome.
        super.onPatchResult(file, success, cost)
        val isMainProcess = Tinker.with(context).isMainProcess
        Logger2.f(
            tag,
            "isMainProcess $isMainProcess patchFile = ${file?.absolutePath} success = $success cost = $cost"
        )
    }

    /**
     * 信息损坏时不做操作 仅仅是打印
     */
    override fun onPatchInfoCorrupted(file: File?, oldVersion: String?, newVersion: String?) {
        super.onPatchInfoCorrupted(file, oldVersion, newVersion)
        // 信息损坏
        val isMainProcess = Tinker.with(context).isMainProcess
        Logger2.i(
            tag,
            "isMainProcess = $isMainProcess patchFile = ${file?.absolutePath} oldVersion = $oldVersion newVersion = $newVersion"
        )
    }

    /**
     * absolutePath comes from Java as a platform type, so the elvis supplies an empty string
     * instead of a null in the joined list.
     */
    private fun File.absolutePathOf(): CharSequence {
        return this.absolutePath ?: ""
    }

    /**
     * The intent carries the text under logMsg and the fixed eventType 7204. setPackage limits
     * delivery to receivers in this app's own package.
     */
    fun sendLogBroadcast(msg: String) {
        //给接收器发送广播
        val intent = Intent("com.tinker.broadcast_receiver.TINKER_LOG")
        intent.putExtra("eventType", 7204)
        intent.putExtra("logMsg", msg)
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }
}
