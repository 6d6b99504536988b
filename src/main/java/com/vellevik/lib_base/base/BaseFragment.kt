/*
 * Gives fragments a lazily inflated view binding, a view model from a chosen store owner, and a
 * loading dialog driven by that view model's loading state. onCreateView must store the inflater
 * and container before anything reads binding, because the lazy binding inflates from them. It
 * then observes loadingState unless the owner is a BaseActivity, calls initData and then initView,
 * and returns the binding root. The show, hide and message helpers only post states to the view
 * model, and the observer turns those states into dialog calls.
 */
package com.vellevik.lib_base.base

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import com.vellevik.lib_base.R
import dialog.LoadingDialog

abstract class BaseFragment<VM: BaseViewModel, VB: ViewBinding>:Fragment(){

    private val tag = "Fragment===>"

    /**
     * Assigned in onCreateView; reading binding before then throws, since createBinding uses this
     * property.
     */
    lateinit var inflater: LayoutInflater
    var container: ViewGroup? = null

    /**
     * Resolved on first access through getViewModelStoreOwner, so an overridden owner yields the
     * view model instance that owner holds.
     */
    val viewModel: VM by lazy { createViewModel() }
    /**
     * Inflated once per fragment instance, from the inflater and container stored by the first
     * onCreateView.
     */
    val binding: VB by lazy { createBinding() }

    abstract fun getViewModelClass(): Class<VM>

    abstract fun initView()

    abstract fun initData()

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * 等待窗
     */
    private var loadingDialog: LoadingDialog? = null


    private fun createViewModel(): VM {
        return ViewModelProvider(getViewModelStoreOwner()).get(getViewModelClass())
    }

    private fun createBinding(): VB {
        return inflateBinding(inflater, container)
    }

    @SuppressLint("InternalInsetResource")
    fun getNavigationBarHeight(): Int {
        // Null until the root is attached, in which case the method falls through to 0.
        val rootInsets = binding.root.rootWindowInsets
        if (rootInsets != null) {
            // API 30 and up reads the live bottom inset of the navigation bar; older versions read
            // the system dimension, and any exception or missing resource gives 0.
            if (Build.VERSION.SDK_INT >= 30) {
                val navigationBars = rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
                return navigationBars.bottom
            } else {
                try {
                    val resources: Resources = binding.getRoot().context.resources
                    val resourceId =
                        resources.getIdentifier("navigation_bar_height", "dimen", "android")
                    if (resourceId > 0) {
                        return binding.getRoot().context.resources
                            .getDimensionPixelSize(resourceId)
                    }
                } catch (e: Exception) {
                }
            }
        }
        return 0
    }

    /**
     * 子类可以自己设置状态信息，默认使用当前ViewModel的监听
     */
    protected open fun getViewModelStoreOwner(): ViewModelStoreOwner {
        return this
    }

    /**
     * 子类可以自己实现加载ui
     */
    protected open fun updateLoadingState(baseLoading: LoadingState) {
        // A BaseActivity owner handles loading itself, matching onCreateView, which does not
        // observe in that case.
        if (getViewModelStoreOwner() is BaseActivity<*,*>){
            return
        }
        ensureLoadingDialog()
        when(baseLoading){
            is LoadingState.Idle->{
                loadingDialog?.dismiss()
                loadingDialog?.setMessageRes(R.string.base_loading)
                loadingDialog?.show()
            }
            is LoadingState.ShowLoading->{
                // An identical message that is already showing is left alone, so repeated posts do
                // not redraw the dialog.
                if (loadingDialog?.isShowing == true){
                    if (loadingDialog?.getMessage() == baseLoading.text){
                        return
                    }
                }
                loadingDialog?.dismiss()
                loadingDialog?.setMessage(baseLoading.text)
                loadingDialog?.show()
            }
            else->{
                // Any other state, such as HideLoading, closes the dialog.
                loadingDialog?.dismiss()
            }
        }
    }

    @CallSuper
    private fun handleLoadingState(loading: LoadingState) {
        updateLoadingState(loading)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.inflater = inflater
        this.container = container
        if (getViewModelStoreOwner() !is BaseActivity<*,*>){
            // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
            viewModel.loadingState.observe(viewLifecycleOwner, ::handleLoadingState)
        }
        // initData runs before initView, and both may read binding because the inflater is already
        // set.
        initData()
        initView()
        return binding.root
    }

    override fun onDestroyView() {
        // Cancelled here so a showing dialog does not outlive the fragment's view.
        loadingDialog?.cancel()
        super.onDestroyView()
    }

    fun showLoading(){
        viewModel.showLoading()
    }

    fun hideLoading(){
        viewModel.hideLoading()
    }

    protected fun ensureLoadingDialog(){
        if (loadingDialog == null){
            // Built on the host activity; requireActivity throws if the fragment is detached.
            loadingDialog = LoadingDialog(requireActivity())
        }
    }



    /**
     * 显示加载框
     */
    protected fun showMessageRes(@StringRes resId: Int){
        viewModel.showMessageRes(resId)
    }

    /**
     * 显示加载框
     */
    fun showMessage(msg: String){
        viewModel.showMessage(msg)
    }

    protected fun initWindowInsets(ignoreTop: Boolean = false) {
        val rootInsets = ViewCompat.getRootWindowInsets(binding.root)
        val systemBarInsets = rootInsets?.getInsets(WindowInsetsCompat.Type.systemBars())
        // With insets of left 0, top 24, right 0 and bottom 48, and ignoreTop true, the padding
        // becomes (0, 0, 0, 48); with no insets, all sides are 0.
        val paddingTop = if (ignoreTop || systemBarInsets == null) 0 else systemBarInsets.top
        binding.root.setPadding(systemBarInsets?.left ?: 0, paddingTop, systemBarInsets?.right ?: 0, systemBarInsets?.bottom ?: 0)
    }


}
