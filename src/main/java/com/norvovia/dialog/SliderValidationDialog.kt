/*
 * Runs a web-based slider check inside a full-screen transparent dialog. show() builds the
 * fragment with the phone in its arguments and the listener in a field, and ignores empty phones
 * or a dialog already shown under the same tag. onCreateView configures a WebView that loads a
 * page keyed by that phone. SlideWebViewClient watches navigations for close, success and failed
 * markers, reports to the listener and dismisses. The listener is not saved in the arguments, so a
 * fragment the framework recreates has none.
 */
package com.norvovia.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.vellevik.lib_base.R
import com.norvovia.databinding.DialogSliderValidationBinding
import common.UrlRequest
import java.lang.ref.WeakReference
import app.util.hideViewSafely
import app.util.showView

/**
 * 滑块验证弹窗DialogFragment
 * 对外只有一个显示入口和一个回调
 */
class SliderValidationDialog : DialogFragment() {

    private lateinit var mViewBinding: DialogSliderValidationBinding
    private var listener: ValidationListener? = null

    /**
     * This is read once from the arguments, falling back to an empty string.
     */
    private val phone: String by lazy {
        arguments?.getString(ARG_PHONE) ?: ""
    }

    /**
     * The phone is built into the query on first access, which happens in setupWebView.
     */
    private val pageUrl: String by lazy {
        "https://verify.example/guide_pages/live_pages/slidingBlock/index.html?app=demoapp&phone=$phone"
    }

    companion object {
        const val ARG_PHONE = "arg_phone"

        /**
         * 显示滑块验证弹窗
         * @param activity 宿主Activity
         * @param phone 手机号
         * @param listener 验证结果回调
         */
        fun show(
            activity: FragmentActivity,
            phone: String,
            listener: ValidationListener? = null
        ) {
            // An empty phone means nothing is shown and the listener is never called.
            if (phone.length <= 0) return
            val fragmentManager = activity.supportFragmentManager
            // 避免重复显示
            if (fragmentManager.findFragmentByTag("SliderValidationDialog") == null) {
                val dialog = SliderValidationDialog().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PHONE, phone)
                    }
                    this.listener = listener
                }
                try {
                    // show() commits a transaction, which throws if the activity has already saved
                    // its state; the fallback commits allowing state loss instead.
                    dialog.show(fragmentManager, "SliderValidationDialog")
                } catch (e: Exception) {
                    e.printStackTrace()
                    // 如果show失败，尝试使用add
                    try {
                        val transaction = fragmentManager.beginTransaction()
                        transaction.add(dialog, "SliderValidationDialog")
                        transaction.commitAllowingStateLoss()
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 使用LibBase的透明主题
        return Dialog(
            requireContext(),
            R.style.FullScreenDialogThemeTransparent
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Any failure while inflating or configuring counts as a pass: the listener gets
        // onSuccess, the dialog closes and no view is returned.
        try {
            mViewBinding = DialogSliderValidationBinding.inflate(inflater, container, false)
            setupWebView()
            return mViewBinding.root
        } catch (e: Exception) {
            e.printStackTrace()
            // 如果出错，直接执行成功回调并关闭
            listener?.onSuccess()
            dismissAllowingStateLoss()
            return null
        }
    }

    /**
     * 设置WebView
     */
    private fun setupWebView() {
        // The loading view stays visible until onPageFinished hides it.
        mViewBinding.loadingView.showView()

        mViewBinding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            // Skipping the cache makes each opening fetch the page again.
            cacheMode = WebSettings.LOAD_NO_CACHE
            defaultTextEncodingName = "UTF-8"
            pluginState = WebSettings.PluginState.ON
            // 禁用缩放
            builtInZoomControls = false
            setSupportZoom(false)
            displayZoomControls = false
            allowFileAccess = true
            loadsImagesAutomatically = true
        }

        // 设置WebView背景透明
        mViewBinding.webView.setBackgroundColor(0) // 透明背景
        mViewBinding.webView.background?.alpha = 0 // 确保背景完全透明

        // 设置WebViewClient（使用WeakReference避免内存泄漏）
        mViewBinding.webView.webViewClient = SlideWebViewClient(this, listener)

        // 加载URL
        mViewBinding.webView.loadUrl(pageUrl)
    }

    interface ValidationListener {
        fun onSuccess()
        fun onFailed(message: String?)
    }

    /**
     * 静态内部类，使用弱引用避免内存泄漏
     */
    private class SlideWebViewClient(
        dialog: SliderValidationDialog,
        val listener: ValidationListener? = null
    ) : WebViewClient() {
        /**
         * The client holds the dialog only weakly, so the WebView does not keep the fragment
         * alive. Once it is collected, navigations fall back to default handling.
         */
        private val dialogRef = WeakReference(dialog)

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // 页面加载完成，隐藏加载指示器
            dialogRef.get()?.mViewBinding?.loadingView.hideViewSafely()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val dialog = dialogRef.get() ?: return super.shouldOverrideUrlLoading(view, request)
            // Default handling is used only when the dialog is neither added nor visible.
            if (dialog.isAdded == false && dialog.isVisible == false) {
                return super.shouldOverrideUrlLoading(view, request)
            }

            // Markers match anywhere in the URL, and close is tested first. A URL containing both
            // close and success is therefore treated as close, with no callback.
            val url = request?.url?.toString() ?: ""
            return when {
                url.contains("app_slidverify.close") -> {
                    dialog.dismiss()
                    true
                }
                url.contains("app_slidverify.success") -> {
                    listener?.onSuccess()
                    dialog.dismiss()
                    true
                }
                url.contains("app_slidverify.failed") -> {
                    // The msg query parameter is forwarded and is null when the URL lacks it;
                    // returning true keeps the WebView from loading marker URLs.
                    val params: Map<String, String> = UrlRequest.URLRequest(url)
                    val msg = params["msg"]
                    listener?.onFailed(msg)
                    dialog.dismiss()
                    true
                }
                else -> super.shouldOverrideUrlLoading(view, request)
            }
        }
    }
}
