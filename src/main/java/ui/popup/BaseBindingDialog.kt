/*
 * Builds a dialog around a lazily inflated view binding. onCreate sets it as content, sizes the
 * window to match-parent width and wrap-content height unless given otherwise, routes show and
 * dismiss to overridable hooks, then calls initData before setupViews. onViewDestroyed runs when
 * the window detaches.
 */
package ui.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.norvovia.R

abstract class BaseBindingDialog<T : ViewBinding>(
    val mContext: Context,
    style: Int = R.style.BaseDialogStyle,
    private val width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    private val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
) : Dialog(mContext, style) {

    val binding: T by lazy { createBinding(layoutInflater, null) }

    var stableVersion = false

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): T

    open fun initData() {}

    open fun setupViews() {}

    open fun onShow() {}

    open fun onDismiss() {}

    open fun onViewDestroyed() {}

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onViewDestroyed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setLayout(width, height)
        // Set in onCreate, which runs on first show, so these replace any show or dismiss listener
        // a caller set earlier.
        setOnShowListener { onShow() }
        setOnDismissListener { onDismiss() }
        initData()
        setupViews()
    }

    fun setDialogCancelable(cancelable: Boolean) = setCancelable(cancelable)

    fun setDialogCanceledOnTouchOutside(cancel: Boolean) = setCanceledOnTouchOutside(cancel)
}
