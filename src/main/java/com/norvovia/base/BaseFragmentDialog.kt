/*
 * Base class for dialogs whose layout comes from a ViewBinding. Subclasses supply inflateBinding,
 * initView and initData, and the lifecycle calls them in a fixed order. onCreate applies the
 * shared dialog style, and onCreateView inflates and stores the binding. onViewCreated then sizes
 * the window and runs initView, then initData. System bars are hidden at attach and again in
 * onStart.
 */
package com.norvovia.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.norvovia.R

/**
 * 基于ViewBinding的DialogFragment基类
 */
abstract class BaseFragmentDialog<VB : ViewBinding>: DialogFragment() {

    lateinit var mContext: Context

    /**
     * Assigned only in onCreateView, so reading it or binding before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewBinding: VB

    val binding: VB get() = mViewBinding

    /**
     * 添加布局
     */
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * 初始化布局
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * 统一设置WindowLayout
     */
    open fun applyWindowLayout() {
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * At attach time the dialog is normally not created yet, so hideSystemBars returns early and
     * the call in onStart does the work.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context

        //设置沉浸式状态栏向下兼容老版本
        hideSystemBars()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //统一设置Dialog样式
        setStyle(
            STYLE_NORMAL,
            R.style.BaseDialogStyle
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = inflateBinding(inflater, container)
        return mViewBinding.root
    }

    override fun onStart() {
        super.onStart()

        //设置沉浸式状态栏向下兼容老版本
        hideSystemBars()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view and dialog window exist by now, so the window size can be set before subclasses
        // set up views and data.
        applyWindowLayout()
        initView()
        initData()
    }

    open fun dismissSafely() {
        // Dismisses only while attached and not already being removed, so repeated or late calls
        // do nothing.
        if (isAdded && !isRemoving) dismiss()
    }

    /**
     * 适配老版本，隐藏状态栏和底部导航栏
     */
    @Suppress("DEPRECATION")
    open fun hideSystemBars() {
        val window = dialog?.window ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowInsetsController = window.insetsController
            // From API 30 the insets controller hides the bars, and a swipe shows them only
            // briefly.
            windowInsetsController?.hide(WindowInsets.Type.navigationBars() or WindowInsets.Type.systemBars())
            windowInsetsController?.systemBarsBehavior =
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            // Older versions use the deprecated flags, where IMMERSIVE_STICKY likewise lets a
            // swipe show the bars briefly.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
    }

}
