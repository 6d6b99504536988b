/*
 * Shows a full-screen dialog where the user either types a link or scans a QR code. Both routes
 * pass the text to HomeViewModel.reportPlayUrl with the value 2. The view model comes from the
 * hosting activity, and its applyInsetsFlow feeds ApplyInsetsObserver, which pads the root layout
 * for the system bars and the keyboard. Scanning first asks for camera permission and then
 * launches scanLauncher, whose result arrives in onScanResult. While TeenModeManager.isTopicShow()
 * is true, both the scan and search clicks are blocked with a toast. Tapping the root layout
 * closes the dialog.
 */
package com.norvovia.dialog

import android.Manifest
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.util2.Logger2
import app.util2.Toaster
import com.norvovia.base.BaseFragmentDialog
import com.norvovia.bean.ApplyWindowInsetsBean
import com.norvovia.databinding.DialogTopicSearchBinding
import com.norvovia.utils.IntentUtils
import com.norvovia.utils.TeenModeManager
import com.norvovia.viewmodel.HomeViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import permission.PermissionRequester
import permission.PermissionRationale
import androidx.core.view.WindowInsetsCompat

class TopicSearchDialog : BaseFragmentDialog<DialogTopicSearchBinding>() {

    /**
     * Scoped to requireActivity(), so the dialog shares this instance and its flows with the
     * activity. It can only be read once the dialog is attached.
     */
    val viewModel: HomeViewModel by lazy { ViewModelProvider(requireActivity()).get(HomeViewModel::class.java) }
    /**
     * Created lazily, but initView reads it so that registration happens before the fragment is
     * started, as the Activity Result API requires.
     */
    val scanLauncher: ActivityResultLauncher<Intent> by lazy {
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onScanResult(this, result)
        }
    }

    /**
     * Turns each insets emission into a padding update on the dialog's root view. It reaches the
     * view through the dialog's binding, so it relies on values arriving only while that view
     * exists.
     */
    private class ApplyInsetsObserver(
        private val dialog: TopicSearchDialog
    ) : FlowCollector<ApplyWindowInsetsBean> {
        override suspend fun emit(value: ApplyWindowInsetsBean) {
            onInsetsChanged(value)
        }

        /**
         * 根据窗口insets调整根布局内边距
         */
        suspend fun onInsetsChanged(ApplyWindowInsetsBean: ApplyWindowInsetsBean) {
            Logger2.log("=====left==mApplyWindowInsetsFlow=====insets===" + ApplyWindowInsetsBean.insets)

            val insets =
                ApplyWindowInsetsBean.insets.getInsets(WindowInsetsCompat.Type.systemBars())
            //获取虚拟键盘是否弹出
            val isIme = ApplyWindowInsetsBean.insets.isVisible(WindowInsetsCompat.Type.ime());
            // Example: with the keyboard showing, an ime bottom of 900 and a navigation bar bottom
            // of 120 give a bottom padding of 780. With the keyboard hidden, the navigation bar's
            // top inset is used instead.
            val imeBottom =
                ApplyWindowInsetsBean.insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navBarbottom =
                ApplyWindowInsetsBean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val navBarTop =
                ApplyWindowInsetsBean.insets.getInsets(WindowInsetsCompat.Type.navigationBars()).top
            Logger2.log("=====left==" + insets.left + "===" + insets.right + "=====navBarbottom=" + navBarbottom+"navBarTop:"+navBarTop)
            // 键盘弹出时底部边距为键盘高度减去导航栏高度，否则使用导航栏的 top
            dialog.binding.root.setPadding(insets.left, insets.top, insets.right, if (isIme) imeBottom - navBarbottom else navBarTop)
        }

    }

    override fun initData() {
        // Collection runs in the fragment's lifecycleScope, so it is cancelled when the dialog is
        // destroyed. Until then, collect does not return while the flow stays open.
        lifecycleScope.launch {
            viewModel.applyInsetsFlow.collect(ApplyInsetsObserver(this@TopicSearchDialog))
        }

    }

    override fun initView() {
        // Reading the lazy property is what forces the launcher to register at this point.
        scanLauncher
        isCancelable = true
        binding.llScan.let { view ->
            view.setOnClickListener { v ->
                onScanClick(this, v)
            }
        }
        binding.btnConfirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onSearchClick(
                    this@TopicSearchDialog,
                    view
                )
            }
        })
        binding.rootLayout.setOnClickListener { v ->
            onCloseClick(this, v)
        }


    }

    /**
     * 对话框铺满全屏
     */
    override fun applyWindowLayout() {
        // Uses safe calls because dialog and its window can be null when this runs.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    private companion object {
        private fun onScanClick(
            dialog: TopicSearchDialog,
            it: View?
        ) {
            if (TeenModeManager.isTopicShow()) {
                Toaster.showShort("当前处于青少年模式下，请勿查看敏感内容")
            } else {
                dialog.requestCameraPermission()
            }
        }

        private fun onCloseClick(
            dialog: TopicSearchDialog,
            it: View?
        ) {
            dialog.dismissSafely()
        }

        private fun onScanResult(
            dialog: TopicSearchDialog,
            result: ActivityResult
        ) {
            // Returns without action when the scanner sends back no data or no scan_result extra.
            // Otherwise the text goes through the same reportPlayUrl call as a typed link.
            val result: String = result.data?.getStringExtra("scan_result") ?: return
            Logger2.log("===========scan_result======$result")
            dialog.viewModel.reportPlayUrl(result, 2)
        }

        private fun onSearchClick(
            dialog: TopicSearchDialog,
            it: View?
        ) {
            if (TeenModeManager.isTopicShow()) {
                Toaster.showShort("当前处于青少年模式下，请勿查看敏感内容")
            } else {
                // The input is trimmed before both the empty check and the report, so whitespace
                // alone counts as empty.
                if (dialog.binding.etContent.text.toString().trim().isNotEmpty()) {
                    dialog.viewModel.reportPlayUrl(dialog.binding.etContent.text.toString().trim(), 2)
                } else {
                    Toaster.showShort("请输入观看链接")
                }


            }

        }
    }

    /**
     * Asks for CAMERA with a rationale string. The QR scan intent from IntentUtils is launched
     * only when every requested permission is granted, and a denial simply ends the flow.
     */
    fun requestCameraPermission() {
        PermissionRequester.with(requireActivity())
            .permissions(arrayOf(Manifest.permission.CAMERA))
            .rationale(
                PermissionRationale(
                    com.norvovia.R.string.base_web_scan_permission_request
                )
            )
            .result { requestedPermissions: List<String?>?, allGranted: Boolean ->
                if (!allGranted) {
                    return@result
                }
                scanLauncher.launch(IntentUtils.startQRCodeScan(requireActivity()))
            }
    }

    override fun onStart() {
        // Runs after super.onStart, by which point the dialog and its window exist.
        super.onStart()
        // 系统栏内边距由 insets 回调自行设置

        dialog?.window?.decorView?.fitsSystemWindows = false

    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): DialogTopicSearchBinding {
        return DialogTopicSearchBinding.inflate(inflater, container, false)
    }


}
