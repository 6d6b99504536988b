/*
 * Shows a dialog with the performance log text from one LogFileOutputUtils and, on export, merges
 * that log and a second network log into one file in the external cache, then shares it. The
 * fragment and both loggers are held weakly, so each step first checks that they still exist and
 * skips its work if they do not. initData deletes the merged file from an earlier export.
 * setupViews loads the cleaned performance text and wires the buttons. shareLogFile builds the
 * merged file on the IO dispatcher, then switches to Main to share it and hide the loading view.
 */
package app.download

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.core.AppInitializer
import app.util.hideViewSafely
import app.util.showView
import app.util2.ClickGuard
import com.norvovia.databinding.DialogAndroidWebviewPerfBinding
import com.norvovia.utils.LogFileOutputUtils
import com.norvovia.utils.ShareLogFile2Wechat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.popup.BaseBindingDialog
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.lang.ref.WeakReference

class AndroidWebViewPerfDialog(
    fragment: Fragment,
    perf: LogFileOutputUtils,
    network: LogFileOutputUtils
) : BaseBindingDialog<DialogAndroidWebviewPerfBinding>(fragment.requireContext()) {

    /**
     * Every coroutine here launches through this fragment's lifecycleScope, so nothing starts once
     * the fragment is gone.
     */
    private val fragmentRef = WeakReference(fragment)
    private val starLine by lazy { "******************************************************" }
    private val equalsLine by lazy { "================================================================" }
    /**
     * Resolved once on first use; it is null when there is no external cache dir or any step
     * throws, and callers then skip all file work.
     */
    private val webviewLogFile by lazy {
        runCatching {
            val cacheDir = File(AppInitializer.getAppContext().externalCacheDir ?: return@lazy null, "h5view")
            if (cacheDir.exists().not()) cacheDir.mkdirs()
            File(cacheDir, "webview.log")
        }.getOrNull()
    }
    private val perfLogRef = WeakReference(perf)
    private val networkLogRef = WeakReference(network)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): DialogAndroidWebviewPerfBinding {
        return DialogAndroidWebviewPerfBinding.inflate(inflater, parent, false)
    }

    /**
     * Deletes the merged file left by an earlier export, if there is one.
     */
    override fun initData() {
        fragmentRef.get()?.lifecycleScope?.launch {
            webviewLogFile?.let {
                if (it.exists()) {
                    it.delete()
                }
            }
        }
    }

    override fun setupViews() {
        fragmentRef.get()?.lifecycleScope?.launch {
            // Strips the ANSI color escape sequences the logger writes, then doubles each newline
            // to space entries apart; the text is null if the logger is gone.
            binding.tvContent.text = perfLogRef.get()?.readLogText()
                ?.replace("\u001b[0m", "")
                ?.replace("\u001b[37m", "")
                ?.replace("\u001b[34m", "")
                ?.replace("\u001b[32m", "")
                ?.replace("\u001b[33m", "")
                ?.replace("\u001b[31m", "")
                ?.replace("\n", "\n\n")
        }
        binding.tvClose.setOnClickListener(::onCloseClick)
        binding.tvExport.setOnClickListener(::onShareClick)
    }

    private fun onCloseClick(v: View?) {
        // Drops rapid repeat taps, so a double tap cannot dismiss twice or start two exports.
        if (ClickGuard.isFastClick()) return
        dismiss()
    }

    private fun onShareClick(v: View?) {
        if (ClickGuard.isFastClick()) return
        shareLogFile()
    }

    private fun shareLogFile() {
        binding.loadingView.showView()
        // runCatching swallows any I/O failure, so a failed merge ends without an error being
        // raised.
        fragmentRef.get()?.lifecycleScope?.launch(Dispatchers.IO) {
            runCatching {
                val perfLogSource = perfLogRef.get()?.getLogFile()
                val networkLogSource = networkLogRef.get()?.getLogFile()
                // There is nothing to merge when neither logger still exists or has a file.
                if (perfLogSource == null && networkLogSource == null) return@launch
                val file = webviewLogFile ?: return@launch
                if (file.exists().not()) file.createNewFile()
                // writeText truncates, so the merged file always starts with this header even when
                // an earlier one exists.
                file.writeText("$starLine$starLine 性能日志 Start $starLine$starLine\n\n")
                if (null != perfLogSource && perfLogSource.exists()) {
                    file.appendFile(perfLogSource)
                }
                file.appendText(
                    "\n$equalsLine$equalsLine 性能日志 End $equalsLine$equalsLine\n\n\n\n\n"
                )
                file.appendText("$equalsLine$equalsLine 网络日志 Start $equalsLine$equalsLine\n")
                if (null != networkLogSource && networkLogSource.exists()) {
                    file.appendFile(networkLogSource)
                }
                file.appendText("$equalsLine$equalsLine 网络日志 End $equalsLine$equalsLine\n")
                // Sharing and view changes must run on the main thread.
                launch(Dispatchers.Main) {
                    ShareLogFile2Wechat.shareFile2Wechat(file, "日志文件")
                    binding.loadingView.hideViewSafely()
                }
            }
        }
    }

    // Appends every line of the source file to this file.
    @Throws(IOException::class)
    fun File.appendFile(source: File) {
        if (source.exists().not()) return
        // FileWriter in append mode keeps what this file already holds.
        val writer = BufferedWriter(FileWriter(this, true))
        source.bufferedReader().use { reader ->
            writer.use {
                // forEachLine drops line terminators, so newLine re-adds the platform separator
                // after every line, including the last.
                reader.forEachLine { line ->
                    writer.write(line)
                    writer.newLine()
                }
            }
        }
    }
}
