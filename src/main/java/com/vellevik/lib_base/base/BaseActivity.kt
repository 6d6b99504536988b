/*
 * Wires a view binding and a view model into an activity: onCreate sets the binding as content,
 * pads it by system bar insets, observes the view model's loading state, then calls initView
 * before initData. A single lazily created loading dialog follows that state, and showLoading,
 * hideLoading and showMessage forward to the view model. Subclasses can skip setup by handling a
 * scheme intent and get visibility callbacks from onResume and onPause.
 */
package com.vellevik.lib_base.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.vellevik.lib_base.R
import dialog.LoadingDialog

abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding> : AppCompatActivity() {

    /**
     * Created on first access through ViewModelProvider with this activity as owner, so the same
     * instance survives configuration changes.
     */
    val viewModel: VM by lazy { ViewModelProvider(this)[getViewModelClass()] }
    val binding: VB by lazy { inflateBinding() }

    /**
     * 等待窗
     */
    private var loadingDialog: LoadingDialog? = null

    abstract fun getViewModelClass(): Class<VM>

    abstract fun inflateBinding(): VB

    abstract fun initView()

    abstract fun initData()

    /**
     * 处理外部 scheme 拉起，返回 true 时页面不再初始化
     */
    open fun handleSchemeIntent(): Boolean = false

    /**
     * 是否隐藏系统栏
     */
    open fun isFullScreen(): Boolean = false

    open fun showTitleBar(): Boolean = false

    /**
     * 默认按系统栏留出内边距
     */
    open fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }

    /**
     * 页面可见性变化：onResume 为 true，onPause 为 false
     */
    open fun onPageVisibleChanged(isVisible: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning true skips the content view, insets, loading observer and both init calls, so
        // none of the setup below happens.
        if (handleSchemeIntent()) {
            return
        }
        enableEdgeToEdge(isLightStatusBar = true, isLightNavigationBar = true)
        setContentView(binding.root)
        if (!showTitleBar()) {
            supportActionBar?.hide()
        }
        if (isFullScreen()) {
            WindowCompat.getInsetsController(window, window.decorView)
                .hide(WindowInsetsCompat.Type.systemBars())
        }
        // Overriding onApplyWindowInsets replaces this default padding by the system bar insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::onApplyWindowInsets)
        // Tied to this activity's lifecycle, so updates arrive only while it is at least started.
        viewModel.loadingState.observe(this, ::updateLoadingState)
        initView()
        initData()
    }

    /**
     * One dialog is created lazily and reused. ShowLoading with the text already on the visible
     * dialog is ignored; otherwise it is dismissed, retexted and shown again, and any state other
     * than Idle and ShowLoading dismisses it.
     */
    private fun updateLoadingState(state: LoadingState) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        when (state) {
            is LoadingState.Idle -> {
                loadingDialog?.dismiss()
                loadingDialog?.setMessageRes(R.string.base_loading)
                loadingDialog?.show()
            }
            is LoadingState.ShowLoading -> {
                if (loadingDialog?.isShowing == true && loadingDialog?.getMessage() == state.text) {
                    return
                }
                loadingDialog?.dismiss()
                loadingDialog?.setMessage(state.text)
                loadingDialog?.show()
            }
            else -> loadingDialog?.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        onPageVisibleChanged(true)
    }

    override fun onPause() {
        onPageVisibleChanged(false)
        super.onPause()
    }

    override fun onDestroy() {
        loadingDialog?.cancel()
        super.onDestroy()
    }

    fun showLoading() {
        viewModel.showLoading()
    }

    fun hideLoading() {
        viewModel.hideLoading()
    }

    fun showMessage(msg: String) {
        viewModel.showMessage(msg)
    }
}
