/*
 * Builds a dialog from a caller-supplied view-binding factory, so callers attach behaviour through
 * chained setters instead of subclassing. createBinding calls the factory. setupViews wires a root
 * click handler and then passes the binding to the create callback. onShow passes the binding to
 * the show callback, and onDismiss runs the base dismissal before the dismiss callback. Each
 * callback is optional and runs only if it was set before its hook fires.
 */
package ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.norvovia.R

class BindingDialog<T: ViewBinding>(
    context: Context,
    val bindingFactory: (inflater: LayoutInflater, container: ViewGroup?) -> T,
    val style: Int = R.style.BaseDialogStyle
) : BaseBindingDialog<T>(context, style) {

    private var createCallback: ((T) -> Unit)? = null
    private var showCallback: ((T) -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T {
        return bindingFactory.invoke(inflater, container)
    }

    override fun onDismiss() {
        super.onDismiss()
        dismissCallback?.invoke()
    }

    override fun onShow() {
        showCallback?.invoke(binding)
    }

    override fun setupViews() {
        // The root listener sends taps on the content to the empty onRootClick handler.
        binding.root.setOnClickListener(::onRootClick)
        createCallback?.invoke(binding)
    }

    fun setOnDismiss(callback: (() -> Unit)) : BindingDialog<T> {
        this.dismissCallback = callback
        return this
    }

    fun setOnShow(callback: (T) -> Unit) : BindingDialog<T> {
        this.showCallback = callback
        return this
    }

    fun setOnCreate(callback: (T) -> Unit) : BindingDialog<T> {
        this.createCallback = callback
        return this
    }

    // Consumes clicks on the dialog content without any action
    fun onRootClick(v: View) {

    }

}
