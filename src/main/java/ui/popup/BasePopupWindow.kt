/*
 * Inflates its binding in the constructor, sets it as content with the width, height and
 * background the class supplies, makes the popup focusable and outside-touchable, then calls
 * initViews; every dismiss also calls onDestroy.
 */
package ui.popup

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.viewbinding.ViewBinding

abstract class BasePopupWindow<VB : ViewBinding>(val context: Context) : PopupWindow(context) {

    /**
     * Runs during base construction, before subclass property initializers, so inflate2 and the
     * overrides called in init must not rely on subclass fields.
     */
    val binding: VB = inflate2(LayoutInflater.from(context), null)

    init {
        contentView = binding.root
        setWidth(getWidth())
        setHeight(getHeight())
        setBackgroundDrawable(getBackground())
        isFocusable = true
        isOutsideTouchable = true
        initViews()
    }

    abstract fun inflate2(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract override fun getBackground(): Drawable

    abstract fun initViews()

    abstract fun onDestroy()

    fun showAt(anchor: View) = showAsDropDown(anchor)

    override fun dismiss() {
        super.dismiss()
        onDestroy()
    }
}
