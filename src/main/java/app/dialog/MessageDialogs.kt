/*
 * Builds and shows a two-button confirmation dialog on a DialogMessageBinding layout, either with
 * the layout's own button styling or with caller-chosen button colors and an optional cancel
 * button. Each show method creates a BindingDialog from an inflate function, copies stableVersion
 * onto it, registers a create callback that fills the binding, and then calls show. The bind
 * helpers set the title, the HTML-parsed message and the button labels. They wire both buttons so
 * that the dialog is dismissed before the matching callback runs. No state is kept between calls,
 * and every call builds a new dialog.
 */
package app.dialog

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.getColor2
import com.norvovia.R
import com.norvovia.databinding.DialogMessageBinding
import ui.popup.BindingDialog

/**
 * 消息弹窗工具类 - 提供统一的弹窗样式
 */
class MessageDialogs {

    companion object {
        /**
         * 显示带有自定义颜色和按钮设置的消息弹窗
         * 
         * @param context 上下文
         * @param title 标题，为null时不显示
         * @param message 消息内容
         * @param confirmText 确认按钮文字
         * @param cancelText 取消按钮文字
         * @param confirmBgColor 确认按钮背景色
         * @param cancelBgColor 取消按钮背景色
         * @param confirmTextColor 确认按钮文字颜色
         * @param cancelTextColor 取消按钮文字颜色
         * @param onConfirm 确认回调
         * @param onCancel 取消回调
         * @param showCancel 是否显示取消按钮
         */
        fun showMessageDialogWithColors(context: Context,
                                        title: String? = null,
                                        message: String,
                                        confirmText: String = "确定",
                                        cancelText: String = "取消",
                                        confirmBgColor: Int = R.color.checkout_confirm_bg_color,
                                        cancelBgColor: Int = R.color.checkout_cancel_bg_color,
                                        confirmTextColor: Int = R.color.white,
                                        cancelTextColor: Int = R.color.text_title,
                                        onConfirm: (() -> Unit)? = null,
                                        onCancel: (() -> Unit)? = null,
                                        stableVersion: Boolean = false,
                                        showCancel: Boolean = true) {
            // The four color arguments are color resource ids, as the R.color defaults show, and
            // they are resolved through getColor2 only in the bind step.
            val dialog = BindingDialog(context, ::inflateStyledMessageBinding)
            dialog.stableVersion = stableVersion
            
            // All arguments are captured here and applied only once the dialog passes in its
            // inflated binding.
            dialog.setOnCreate { binding ->
                bindStyledMessageDialog(
                    title,
                    message,
                    confirmText,
                    cancelText,
                    confirmTextColor,
                    cancelTextColor,
                    confirmBgColor,
                    cancelBgColor,
                    showCancel,
                    dialog,
                    onConfirm,
                    onCancel,
                    binding
                )
            }
            dialog.show()
        }


        /**
         * 显示消息弹窗
         * 
         * @param context 上下文
         * @param title 标题，为null时不显示
         * @param message 消息内容
         * @param confirmText 确认按钮文字
         * @param cancelText 取消按钮文字
         * @param onConfirm 确认回调
         * @param onCancel 取消回调
         */
        fun showMessageDialog(
            context: Context,
            title: String? = null,
            message: String,
            confirmText: String = "确定",
            cancelText: String = "取消",
            onConfirm: (() -> Unit)? = null,
            onCancel: (() -> Unit)? = null,
            stableVersion: Boolean = false
        ) {
            // Follows the same flow as the colored variant, but nothing here changes button colors
            // or the cancel button's visibility.
            val dialog = BindingDialog(context, ::inflateMessageBinding)
            dialog.stableVersion = stableVersion
            
            dialog.setOnCreate { binding ->
                bindMessageDialog(
                    title,
                    message,
                    confirmText,
                    cancelText,
                    dialog,
                    onConfirm,
                    onCancel,
                    binding
                )
            }
            dialog.show()
        }

        /**
         * attachToRoot is false, so the binding's root is not added to parent here.
         */
        private fun inflateMessageBinding(
            inflater: LayoutInflater,
            parent: ViewGroup?
        ) = DialogMessageBinding.inflate(inflater, parent, false)

        /**
         * A null callback still lets its button close the dialog; only the callback call is
         * skipped.
         */
        private fun bindMessageDialog(
            title: String?,
            message: String,
            confirmText: String,
            cancelText: String,
            dialog: BindingDialog<*>,
            onConfirm: (() -> Unit)?,
            onCancel: (() -> Unit)?,
            binding: DialogMessageBinding
        ) {
            // 设置标题
            if (title != null) {
                binding.tvTitle.text = title
                binding.tvTitle.visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so a null title takes no space, while an empty
                // string still takes the visible branch.
                binding.tvTitle.visibility = View.GONE
            }

            // 设置消息内容
            binding.tvMessage.text = Html.fromHtml(message, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)

            // 设置按钮文字
            binding.btnConfirm.text = confirmText
            binding.btnCancel.text = cancelText

            // 设置按钮点击事件
            binding.btnConfirm.setOnClickListener {
                // The dialog is told to close before onConfirm runs, so callers never need to
                // dismiss it inside their callback.
                dialog.onDismiss()
                onConfirm?.invoke()
            }
            binding.btnCancel.setOnClickListener {
                dialog.onDismiss()
                onCancel?.invoke()
            }
        }

        /**
         * The inflation is the same as in inflateMessageBinding; the styled variant differs only
         * in how the views are bound.
         */
        private fun inflateStyledMessageBinding(
            inflater: LayoutInflater,
            parent: ViewGroup?
        ) = DialogMessageBinding.inflate(inflater, parent, false)

        /**
         * Unlike bindMessageDialog, this resolves each color id through getColor2 and can hide the
         * cancel button.
         */
        private fun bindStyledMessageDialog(
            title: String?,
            message: String,
            confirmText: String,
            cancelText: String,
            confirmTextColor: Int,
            cancelTextColor: Int,
            confirmBgColor: Int,
            cancelBgColor: Int,
            showCancel: Boolean,
            dialog: BindingDialog<*>,
            onConfirm: (() -> Unit)?,
            onCancel: (() -> Unit)?,
            binding: DialogMessageBinding
        ) {
            if (title != null) {
                binding.tvTitle.text = title
                binding.tvTitle.visibility = View.VISIBLE
            } else {
                binding.tvTitle.visibility = View.GONE
            }

            // The message is parsed as HTML, so markup such as <b>…</b> is rendered and a literal
            // '<' must be escaped. The flag ends paragraphs with a single line break.
            binding.tvMessage.text = Html.fromHtml(message, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
            binding.btnConfirm.text = confirmText
            binding.btnCancel.text = cancelText
            binding.btnConfirm.setTextColor(getColor2(confirmTextColor))
            binding.btnCancel.setTextColor(getColor2(cancelTextColor))
            // Both solid colors are set before applyBackground is called on each button.
            binding.btnConfirm.setSolidColor(getColor2(confirmBgColor))
            binding.btnCancel.setSolidColor(getColor2(cancelBgColor))
            binding.btnConfirm.applyBackground()
            binding.btnCancel.applyBackground()
            
            // With showCancel false the cancel button is GONE, but it still gets its text, colors
            // and listener.
            if (showCancel) {
                binding.btnCancel.visibility = View.VISIBLE
            } else {
                binding.btnCancel.visibility = View.GONE
            }

            binding.btnConfirm.setOnClickListener {
                dialog.onDismiss()
                onConfirm?.invoke()
            }
            binding.btnCancel.setOnClickListener {
                dialog.onDismiss()
                onCancel?.invoke()
            }
        }
    }
}
