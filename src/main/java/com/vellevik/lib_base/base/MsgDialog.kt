/*
 * Builds and shows a message dialog with a title, a content line and one or two buttons, inflated
 * from DialogMsgBinding and given a fixed pixel width. Every show* factory in the companion runs
 * the same sequence: it returns early if the activity is finishing, then constructs the dialog,
 * which inflates and attaches the layout in init. It then registers the dialog as a lifecycle
 * observer when the activity is a FragmentActivity, installs a dismiss listener and a show
 * listener, fills the views, applies the cancel flags and calls show(). The factories differ in
 * which texts, callbacks and listener objects they pass, and in whether the cancel button and its
 * divider are hidden. The lifecycle registration links the dialog to its activity, because
 * onDestroy dismisses the dialog. create() runs only the first half of the sequence and returns
 * the dialog unshown.
 */
package com.vellevik.lib_base.base

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.core.AppInitializer
import app.util.loadString
import app.util.hideViewSafely
import app.util.setViewVisible
import com.vellevik.lib_base.databinding.DialogMsgBinding
import com.vellevik.lib_res.R
import kotlin.jvm.JvmStatic

/**
 * A dialog bound to the activity act, which supplies both the context and the layout inflater.
 * width is in pixels and defaults to the x600 dimension read through the application context.
 * getDimensionPixelOffset truncates that dimension to a whole pixel count. The style resource sets
 * the theme.
 */
class MsgDialog(
    act: Activity,
    width: Int = AppInitializer.getAppContext().resources.getDimensionPixelOffset(R.dimen.x600),
    themeResId: Int = com.vellevik.lib_base.R.style.MsgDialogThemeR16
) : AppCompatDialog(act, themeResId), DefaultLifecycleObserver {

    /**
     * The first read of this property is the setContentView call in init, so inflation happens
     * during construction. Every later read returns that same instance. This is why onCreateView
     * and the factories edit the very views the dialog is showing.
     */
    val binding: DialogMsgBinding by lazy {
        DialogMsgBinding.inflate(act.layoutInflater)
    }

    init {
        // This line has to come before the window layout call: the content must be attached first,
        // and setLayout then sizes the window that holds it.
        setContentView(binding.root)
        // Only a positive width is applied. With 0, or with a negative constant such as
        // ViewGroup.LayoutParams.MATCH_PARENT (-1), this step is skipped and the theme decides the
        // size, so MATCH_PARENT cannot be requested through width.
        if (width > 0) {
            // The height wraps its content, so a long message makes the dialog taller while the
            // width stays fixed at, for example, the x600 pixel value.
            window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * The explicit super<DefaultLifecycleObserver> qualifier picks the observer's default method,
     * which is empty in androidx.lifecycle. AppCompatDialog also declares an onCreate, which is a
     * different method. When the observer is added after the activity has started, the lifecycle
     * library replays ON_CREATE, ON_START and ON_RESUME to it at once, so these overrides run
     * immediately.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    /**
     * Dialog has its own onStart(), so the qualifier routes this call to the observer's empty
     * default rather than to the dialog's start hook.
     */
    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    /**
     * Only DefaultLifecycleObserver declares onResume(owner), so the unqualified super is
     * unambiguous and reaches its empty default.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    /**
     * This is the observer's pause callback, delegated to its empty default. It does not hide or
     * dismiss the dialog, which stays on screen while the activity is paused.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    /**
     * The qualifier is needed for the same reason as onStart: Dialog's own onStop() is a separate
     * method that the observer callback must not call.
     */
    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    /**
     * This callback is only reached when a factory registered the dialog, which happens only for a
     * FragmentActivity. A plain Activity never delivers it, so for a plain Activity the dialog is
     * not dismissed on destroy.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // When the dialog is still showing, dismiss() also fires the dismiss listener set by the
        // factory, so the caller's onDismiss runs on activity destruction as well as on a button
        // press. When the dialog is already gone, the call has no visible effect.
        dismiss()
    }

    companion object {

        // No-op.
        fun bind(width: Int, dialog: MsgDialog) {
        }

        // 最主要弹窗
        @JvmStatic
        fun showCustom(
            act: Activity,
            message: String? = null,
            title: String? = null,
            canceledOnTouchOutside: Boolean = true,
            cancelable: Boolean = true,
            confirmText: String = loadString(com.vellevik.lib_base.R.string.base_menu_sure),
            cancelText: String = loadString(com.vellevik.lib_base.R.string.base_menu_cancel),
            width: Int = AppInitializer.getAppContext().resources.getDimensionPixelOffset(R.dimen.x600),
            onConfirmClick: (MsgDialog) -> Unit = {},
            onCancelClick: (MsgDialog) -> Unit = {},
            onDismiss: () -> Unit = {},
            onShow: () -> Unit = {},
            onCreateView: (MsgDialog, DialogMsgBinding) -> Unit = { _, _ -> }
        ) {
            val ac = act
            // A finishing activity gets no dialog, and none of onCreateView, onShow, onDismiss or
            // the click callbacks ever run. A caller waiting on onDismiss as a completion signal
            // will therefore wait forever in that case. Only isFinishing is checked, not
            // isDestroyed.
            if (ac.isFinishing) return
            // Constructing the dialog inflates the layout and applies the width right away, so
            // dialog.binding below already refers to attached views.
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            // The dismiss listener is given the activity and the dialog together with onDismiss.
            // It is installed before show(), so any dismissal after showing goes through it.
            dialog.setOnDismissListener(LifecycleDismissWithCallback(ac, dialog, onDismiss))
            // The show listener wraps onShow. Because it is set before dialog.show() on the last
            // line, the first show is not missed.
            dialog.setOnShowListener(CallbackOnShowListener(onShow))
            // onCreateView runs before the standard fields are written, so the lines below
            // overwrite any change it makes to the title, content or button views. For example, if
            // it sets tvTitle to "X" but title is null, tvTitle is cleared and hidden. Changes to
            // other views in the binding are kept.
            onCreateView(dialog, dialog.binding)

            val binding = dialog.binding
            binding.tvTitle.text = title
            // A view is shown only for non-empty text: a title of "Hi" shows tvTitle, while null
            // or "" hides it. tvContent follows the same rule with message.
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = cancelText
            // The cancel button's listener is built from onCancelClick and the dialog, so the
            // callback receives this MsgDialog instance.
            binding.tvCancel.setOnClickListener(InvokeThenDismissClickListener(onCancelClick, dialog))
            binding.tvOk.text = confirmText
            // The confirm button gets the same kind of listener, built from onConfirmClick and the
            // dialog.
            binding.tvOk.setOnClickListener(InvokeThenDismissClickListenerTwo(onConfirmClick, dialog))
            // An Android Dialog turns cancelable back on inside setCanceledOnTouchOutside(true).
            // So cancelable=false combined with the default canceledOnTouchOutside=true still
            // leaves the dialog cancelable. Both must be false for a dialog that ignores Back and
            // outside touches.
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            // show() is called last, after all listeners and texts are in place, so the show
            // listener sees a fully filled dialog.
            dialog.show()
        }

        /**
         * Works like showCustom except that it has no onCreateView step, and every argument is
         * required, with no defaults. Both buttons are shown, and the caller supplies every text,
         * the width and all four callbacks.
         */
        @JvmStatic
        fun showWithShow(
            act: Activity,
            message: String?,
            title: String?,
            canceledOnTouchOutside: Boolean,
            cancelable: Boolean,
            confirmText: String,
            cancelText: String,
            width: Int,
            onConfirmClick: (MsgDialog) -> Unit,
            onCancelClick: (MsgDialog) -> Unit,
            onDismiss: () -> Unit,
            onShow: () -> Unit
        ) {
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(LifecycleDismissWithCallback(ac, dialog, onDismiss))
            dialog.setOnShowListener(CallbackOnShowListener(onShow))

            val binding = dialog.binding
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = cancelText
            binding.tvCancel.setOnClickListener(InvokeThenDismissClickListener(onCancelClick, dialog))
            binding.tvOk.text = confirmText
            binding.tvOk.setOnClickListener(InvokeThenDismissClickListenerTwo(onConfirmClick, dialog))
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.show()
        }

        /**
         * A two-button dialog with caller texts, width, click callbacks and an onDismiss callback.
         * There is no onShow hook.
         */
        @JvmStatic
        fun showWithDismiss(
            act: Activity,
            message: String?,
            title: String?,
            canceledOnTouchOutside: Boolean,
            cancelable: Boolean,
            confirmText: String,
            cancelText: String,
            width: Int,
            onConfirmClick: (MsgDialog) -> Unit,
            onCancelClick: (MsgDialog) -> Unit,
            onDismiss: () -> Unit
        ) {
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(LifecycleDismissWithCallback(ac, dialog, onDismiss))
            // This show listener is built with no arguments, so no caller code runs when the
            // dialog appears.
            dialog.setOnShowListener(EmptyOnShowListenerShowDialogAlt())

            val binding = dialog.binding
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = cancelText
            binding.tvCancel.setOnClickListener(InvokeThenDismissClickListener(onCancelClick, dialog))
            binding.tvOk.text = confirmText
            binding.tvOk.setOnClickListener(InvokeThenDismissClickListenerTwo(onConfirmClick, dialog))
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.show()
        }

        /**
         * A single-button dialog. The cancel button and its divider are hidden, and the confirm
         * text defaults to the base_i_know string. Apart from the button layout, the flow matches
         * showCustom, including the onShow, onDismiss and onCreateView hooks.
         */
        @JvmStatic
        fun showWithCreateView(
            act: Activity,
            message: String? = null,
            title: String? = null,
            canceledOnTouchOutside: Boolean = true,
            cancelable: Boolean = true,
            confirmText: String = loadString(com.vellevik.lib_base.R.string.base_i_know),
            width: Int = AppInitializer.getAppContext().resources.getDimensionPixelOffset(R.dimen.x600),
            onConfirmClick: (MsgDialog) -> Unit = {},
            onDismiss: () -> Unit = {},
            onShow: () -> Unit = {},
            onCreateView: (MsgDialog, DialogMsgBinding) -> Unit = { _, _ -> }
        ) {
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(LifecycleDismissWithCallback(ac, dialog, onDismiss))
            dialog.setOnShowListener(CallbackOnShowListener(onShow))
            // onCreateView runs before the hide calls below. Even if it makes tvCancel or
            // btnCenterLine visible, both end up hidden.
            onCreateView(dialog, dialog.binding)

            val binding = dialog.binding
            // Hiding the cancel button together with the centre divider leaves tvOk as the only
            // button in the row.
            binding.tvCancel.hideViewSafely()
            binding.btnCenterLine.hideViewSafely()
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            // The hidden cancel button still gets empty text and a click listener built only from
            // the dialog, so it carries no caller callback.
            binding.tvCancel.text = ""
            binding.tvCancel.setOnClickListener(DismissClickListener(dialog))
            binding.tvOk.text = confirmText
            // The confirm listener is built from onConfirmClick and the dialog, as in the
            // two-button factories.
            binding.tvOk.setOnClickListener(InvokeThenDismissClickListenerTwo(onConfirmClick, dialog))
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.show()
        }

        /**
         * A single-button dialog with caller title, message, flags, confirm text, width and
         * onConfirmClick. There is no onDismiss, onShow or onCreateView parameter. The dismiss
         * listener is built only from the activity and the dialog.
         */
        @JvmStatic
        fun showWithCreateViewConfirmText(
            act: Activity,
            message: String?,
            title: String?,
            canceledOnTouchOutside: Boolean,
            cancelable: Boolean,
            confirmText: String,
            width: Int,
            onConfirmClick: (MsgDialog) -> Unit
        ) {
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(LifecycleObserverRemovingDismissListenerConfirmAlt(ac, dialog))
            // The show listener takes no arguments, so nothing from the caller runs when the
            // dialog appears.
            dialog.setOnShowListener(CreateDialogOnShowListener())

            val binding = dialog.binding
            binding.tvCancel.hideViewSafely()
            binding.btnCenterLine.hideViewSafely()
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = ""
            binding.tvCancel.setOnClickListener(DismissClickListener(dialog))
            binding.tvOk.text = confirmText
            binding.tvOk.setOnClickListener(InvokeThenDismissClickListenerTwo(onConfirmClick, dialog))
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.show()
        }

        /**
         * A single-button dialog at the fixed x600 width. The confirm listener is built only from
         * the dialog, so the caller receives no callback on any path.
         */
        @JvmStatic
        fun showWithConfirmText(
            act: Activity,
            message: String?,
            title: String?,
            canceledOnTouchOutside: Boolean,
            cancelable: Boolean,
            confirmText: String
        ) {
            // The width is read from resources before the finishing check, so that lookup happens
            // even when no dialog is shown.
            val width = AppInitializer.getAppContext().resources.getDimensionPixelOffset(R.dimen.x600)
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            // The dismiss listener is built from the activity and the dialog only. No caller code
            // is passed in.
            dialog.setOnDismissListener(LifecycleDismissListener(ac, dialog))
            dialog.setOnShowListener(OnShowNoOpListener())

            val binding = dialog.binding
            binding.tvCancel.hideViewSafely()
            binding.btnCenterLine.hideViewSafely()
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = ""
            binding.tvCancel.setOnClickListener(DismissClickListener(dialog))
            binding.tvOk.text = confirmText
            // The confirm button's listener takes just the dialog, which is the difference from
            // the factories that accept onConfirmClick.
            binding.tvOk.setOnClickListener(ConfirmDismissClickListener(dialog))
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.show()
        }

        /**
         * A single-button dialog with no title and no message. Only the confirm button with the
         * base_i_know text is visible, and it is cancelable by Back and by outside touches.
         */
        @JvmStatic
        fun showInfo(act: Activity) {
            val confirmText = loadString(com.vellevik.lib_base.R.string.base_i_know)
            val width = AppInitializer.getAppContext().resources.getDimensionPixelOffset(R.dimen.x600)
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(LifecycleObserverRemovingDismissListenerConfirm(ac, dialog))
            dialog.setOnShowListener(EmptyOnShowListenerConfirmAlt())

            val binding = dialog.binding
            binding.tvCancel.hideViewSafely()
            binding.btnCenterLine.hideViewSafely()
            // Title and content are cleared and hidden directly rather than through the
            // null-or-empty rule, because this factory has no text parameters.
            binding.tvTitle.text = null
            binding.tvTitle.setViewVisible(false)
            binding.tvContent.text = null
            binding.tvContent.setViewVisible(false)
            binding.tvCancel.text = ""
            binding.tvCancel.setOnClickListener(DismissClickListener(dialog))
            binding.tvOk.text = confirmText
            // The confirm listener is built only from the dialog. No caller code runs on a press.
            binding.tvOk.setOnClickListener(DismissOnClickListenerConfirmAlt(dialog))
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }

        /**
         * A single-button dialog showing only message, with the title hidden and base_i_know as
         * the button text. If message is null or empty, the content view is hidden too, and the
         * dialog shows just the button.
         */
        @JvmStatic
        fun showMessage(act: Activity, message: String?) {
            val confirmText = loadString(com.vellevik.lib_base.R.string.base_i_know)
            val width = AppInitializer.getAppContext().resources.getDimensionPixelOffset(R.dimen.x600)
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            // This dismiss listener is built from the activity and the dialog, with no caller
            // callback.
            dialog.setOnDismissListener(ConfirmDialogLifecycleRemoverC(ac, dialog))
            dialog.setOnShowListener(EmptyOnShowListenerCreate())

            val binding = dialog.binding
            binding.tvCancel.hideViewSafely()
            binding.btnCenterLine.hideViewSafely()
            // The title is always hidden here, since the factory takes no title argument.
            binding.tvTitle.text = null
            binding.tvTitle.setViewVisible(false)
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = ""
            binding.tvCancel.setOnClickListener(DismissClickListener(dialog))
            binding.tvOk.text = confirmText
            // The confirm listener is built from the dialog alone.
            binding.tvOk.setOnClickListener(DismissOnClickListenerConfirm(dialog))
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }

        /**
         * Adds a title to the showMessage layout. Each of the two text views is shown only when
         * its text is non-empty, and the dialog is always cancelable.
         */
        @JvmStatic
        fun showMessageTitle(act: Activity, message: String?, title: String?) {
            val confirmText = loadString(com.vellevik.lib_base.R.string.base_i_know)
            val width = AppInitializer.getAppContext().resources.getDimensionPixelOffset(R.dimen.x600)
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            // The dismiss and show listeners are each built without caller code: the dismiss
            // listener from the activity and the dialog, the show listener with no arguments.
            dialog.setOnDismissListener(ConfirmDialogLifecycleRemoverB(ac, dialog))
            dialog.setOnShowListener(ConfirmDialogShowListenerB())

            val binding = dialog.binding
            binding.tvCancel.hideViewSafely()
            binding.btnCenterLine.hideViewSafely()
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = ""
            binding.tvCancel.setOnClickListener(DismissClickListener(dialog))
            binding.tvOk.text = confirmText
            // The confirm listener is built only from the dialog.
            binding.tvOk.setOnClickListener(ConfirmButtonDismissClickListenerB(dialog))
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }

        /**
         * Like showMessageTitle, but the caller chooses canceledOnTouchOutside. Cancelable stays
         * fixed at true, so Back always closes the dialog.
         */
        @JvmStatic
        fun showMessageCancelable(act: Activity, message: String?, title: String?, canceledOnTouchOutside: Boolean) {
            val confirmText = loadString(com.vellevik.lib_base.R.string.base_i_know)
            val width = AppInitializer.getAppContext().resources.getDimensionPixelOffset(R.dimen.x600)
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(ConfirmDialogLifecycleRemover(ac, dialog))
            dialog.setOnShowListener(ConfirmDialogShowListener())

            val binding = dialog.binding
            binding.tvCancel.hideViewSafely()
            binding.btnCenterLine.hideViewSafely()
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = ""
            binding.tvCancel.setOnClickListener(DismissClickListener(dialog))
            binding.tvOk.text = confirmText
            binding.tvOk.setOnClickListener(ConfirmButtonDismissClickListener(dialog))
            dialog.setCancelable(true)
            // Only the outside-touch flag varies. With false, the dialog closes through Back or
            // the confirm button.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.show()
        }

        /**
         * A single-button, base_i_know dialog where the caller sets both cancel flags. Back is
         * blocked only when cancelable and canceledOnTouchOutside are both false.
         */
        @JvmStatic
        fun showMessageFlags(act: Activity, message: String?, title: String?, canceledOnTouchOutside: Boolean, cancelable: Boolean) {
            val confirmText = loadString(com.vellevik.lib_base.R.string.base_i_know)
            val width = AppInitializer.getAppContext().resources.getDimensionPixelOffset(R.dimen.x600)
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(LifecycleDismissListenerThree(ac, dialog))
            dialog.setOnShowListener(OnShowNoOpListenerFour())

            val binding = dialog.binding
            binding.tvCancel.hideViewSafely()
            binding.btnCenterLine.hideViewSafely()
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = ""
            binding.tvCancel.setOnClickListener(DismissClickListener(dialog))
            binding.tvOk.text = confirmText
            // The confirm listener is built from the dialog alone.
            binding.tvOk.setOnClickListener(ConfirmDismissClickListener2(dialog))
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.show()
        }

        /**
         * A single-button dialog with a caller confirm text, width, onConfirmClick and onDismiss.
         * The show listener takes no caller code.
         */
        @JvmStatic
        fun showWithDismissListener(
            act: Activity,
            message: String?,
            title: String?,
            canceledOnTouchOutside: Boolean,
            cancelable: Boolean,
            confirmText: String,
            width: Int,
            onConfirmClick: (MsgDialog) -> Unit,
            onDismiss: () -> Unit
        ) {
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            // onDismiss goes into the dismiss listener along with the activity and the dialog, as
            // in showCustom.
            dialog.setOnDismissListener(LifecycleDismissWithCallback(ac, dialog, onDismiss))
            dialog.setOnShowListener(EmptyOnShowListenerConfirm())

            val binding = dialog.binding
            binding.tvCancel.hideViewSafely()
            binding.btnCenterLine.hideViewSafely()
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = ""
            binding.tvCancel.setOnClickListener(DismissClickListener(dialog))
            binding.tvOk.text = confirmText
            binding.tvOk.setOnClickListener(InvokeThenDismissClickListenerTwo(onConfirmClick, dialog))
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.show()
        }

        /**
         * Same as showWithDismissListener, with an onShow hook added. It is the full single-button
         * variant without onCreateView.
         */
        @JvmStatic
        fun showWithShowListener(
            act: Activity,
            message: String?,
            title: String?,
            canceledOnTouchOutside: Boolean,
            cancelable: Boolean,
            confirmText: String,
            width: Int,
            onConfirmClick: (MsgDialog) -> Unit,
            onDismiss: () -> Unit,
            onShow: () -> Unit
        ) {
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(LifecycleDismissWithCallback(ac, dialog, onDismiss))
            // The show listener wraps onShow. It is installed before show() so the first
            // appearance reaches it.
            dialog.setOnShowListener(CallbackOnShowListener(onShow))

            val binding = dialog.binding
            binding.tvCancel.hideViewSafely()
            binding.btnCenterLine.hideViewSafely()
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = ""
            binding.tvCancel.setOnClickListener(DismissClickListener(dialog))
            binding.tvOk.text = confirmText
            binding.tvOk.setOnClickListener(InvokeThenDismissClickListenerTwo(onConfirmClick, dialog))
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.show()
        }

        /**
         * A single-button dialog with caller texts, flags and width, but with no callbacks at all.
         * Each listener is built from the activity and/or the dialog only.
         */
        @JvmStatic
        fun showWithConfirmSize(
            act: Activity,
            message: String?,
            title: String?,
            canceledOnTouchOutside: Boolean,
            cancelable: Boolean,
            confirmText: String,
            width: Int
        ) {
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(DismissActivityOnDismissListener(ac, dialog))
            dialog.setOnShowListener(ConfirmShowListener())

            val binding = dialog.binding
            binding.tvCancel.hideViewSafely()
            binding.btnCenterLine.hideViewSafely()
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = ""
            binding.tvCancel.setOnClickListener(DismissClickListener(dialog))
            binding.tvOk.text = confirmText
            // The confirm listener is built from the dialog alone.
            binding.tvOk.setOnClickListener(ConfirmCancelClickListener(dialog))
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.show()
        }

        /**
         * A two-button dialog using the default base_menu_sure and base_menu_cancel texts and the
         * x600 width. It is always cancelable, and only onConfirmClick reaches the caller.
         */
        @JvmStatic
        fun showWithConfirmListener(
            act: Activity,
            message: String? = null,
            title: String? = null,
            onConfirmClick: (MsgDialog) -> Unit = {}
        ) {
            val confirmText = loadString(com.vellevik.lib_base.R.string.base_menu_sure)
            val cancelText = loadString(com.vellevik.lib_base.R.string.base_menu_cancel)
            val width = AppInitializer.getAppContext().resources.getDimensionPixelOffset(R.dimen.x600)
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            // This dismiss listener is built from the activity and the dialog, with no caller
            // callback.
            dialog.setOnDismissListener(LifecycleObserverRemovingDismissListenerShowDialog(ac, dialog))
            dialog.setOnShowListener(OnShowNoOpListenerTwo())

            val binding = dialog.binding
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = cancelText
            // The cancel button's listener takes only the dialog, so pressing cancel gives the
            // caller no callback.
            binding.tvCancel.setOnClickListener(DismissOnClickListenerCompanion(dialog))
            binding.tvOk.text = confirmText
            // The confirm listener is built from onConfirmClick and the dialog, and it is the only
            // place where caller code is attached.
            binding.tvOk.setOnClickListener(InvokeThenDismissClickListenerTwo(onConfirmClick, dialog))
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }

        /**
         * A two-button dialog with caller texts, width and flags. Only the confirm press reaches
         * caller code, through onConfirmClick.
         */
        @JvmStatic
        fun showWithConfirmCancelListener(
            act: Activity,
            message: String?,
            title: String?,
            canceledOnTouchOutside: Boolean,
            cancelable: Boolean,
            confirmText: String,
            cancelText: String,
            width: Int,
            onConfirmClick: (MsgDialog) -> Unit
        ) {
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(LifecycleObserverRemovingDismissListenerShowDialogThird(ac, dialog))
            dialog.setOnShowListener(EmptyOnShowListenerShowDialogThird())

            val binding = dialog.binding
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = cancelText
            // The cancel listener is built from the dialog only.
            binding.tvCancel.setOnClickListener(DismissDialogClickListener(dialog))
            binding.tvOk.text = confirmText
            binding.tvOk.setOnClickListener(InvokeThenDismissClickListenerTwo(onConfirmClick, dialog))
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.show()
        }

        /**
         * A two-button dialog with no title and no message, showing only the base_menu_sure and
         * base_menu_cancel buttons. No caller callbacks are taken.
         */
        @JvmStatic
        fun showSureCancel(
            act: Activity
        ) {
            val confirmText = loadString(com.vellevik.lib_base.R.string.base_menu_sure)
            val cancelText = loadString(com.vellevik.lib_base.R.string.base_menu_cancel)
            val width = AppInitializer.getAppContext().resources.getDimensionPixelOffset(R.dimen.x600)
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(CreateDialogLifecycleRemoverAlt(ac, dialog))
            dialog.setOnShowListener(CreateDialogShowListenerAlt())

            val binding = dialog.binding
            // Both text views are cleared and hidden, leaving just the button row visible.
            binding.tvTitle.text = null
            binding.tvTitle.setViewVisible(false)
            binding.tvContent.text = null
            binding.tvContent.setViewVisible(false)
            binding.tvCancel.text = cancelText
            // The cancel listener is built from the dialog alone.
            binding.tvCancel.setOnClickListener(DismissOnClickListenerShowDialogSecond(dialog))
            binding.tvOk.text = confirmText
            // The confirm listener is also built from the dialog alone, so the two buttons report
            // nothing back to the caller.
            binding.tvOk.setOnClickListener(DismissOnClickListenerShowDialogThird(dialog))
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }

        /**
         * Like showSureCancel, but with a message line. The title is always hidden, and the
         * content is hidden when message is null or empty.
         */
        @JvmStatic
        fun showSureCancelMessage(
            act: Activity,
            message: String?
        ) {
            val confirmText = loadString(com.vellevik.lib_base.R.string.base_menu_sure)
            val cancelText = loadString(com.vellevik.lib_base.R.string.base_menu_cancel)
            val width = AppInitializer.getAppContext().resources.getDimensionPixelOffset(R.dimen.x600)
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(ShowDialogLifecycleRemoverAlt(ac, dialog))
            dialog.setOnShowListener(ShowDialogShowListenerAlt())

            val binding = dialog.binding
            binding.tvTitle.text = null
            binding.tvTitle.setViewVisible(false)
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = cancelText
            // The cancel listener is built from the dialog alone.
            binding.tvCancel.setOnClickListener(ShowDialogButtonDismissClickListenerAlt(dialog))
            binding.tvOk.text = confirmText
            // The confirm listener is built from the dialog alone, so no caller code runs on
            // either button.
            binding.tvOk.setOnClickListener(ShowDialogSecondDismissClickListenerAlt(dialog))
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }

        /**
         * A two-button dialog with the default sure and cancel texts and an optional title and
         * message, always cancelable. No callbacks are taken.
         */
        @JvmStatic
        fun showSureCancelTitle(
            act: Activity,
            message: String?,
            title: String?
        ) {
            val confirmText = loadString(com.vellevik.lib_base.R.string.base_menu_sure)
            val cancelText = loadString(com.vellevik.lib_base.R.string.base_menu_cancel)
            val width = AppInitializer.getAppContext().resources.getDimensionPixelOffset(R.dimen.x600)
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(LifecycleDismissListenerTwo(ac, dialog))
            dialog.setOnShowListener(OnShowNoOpListenerThree())

            val binding = dialog.binding
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = cancelText
            // The cancel listener is built from the dialog alone.
            binding.tvCancel.setOnClickListener(DismissClickListener2(dialog))
            binding.tvOk.text = confirmText
            // The confirm listener is built from the dialog alone.
            binding.tvOk.setOnClickListener(ShowDialogDismissClickListener(dialog))
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.show()
        }

        /**
         * Like showSureCancelTitle, but the caller sets canceledOnTouchOutside. Cancelable stays
         * true.
         */
        @JvmStatic
        fun showSureCancelCancelable(
            act: Activity,
            message: String?,
            title: String?,
            canceledOnTouchOutside: Boolean
        ) {
            val confirmText = loadString(com.vellevik.lib_base.R.string.base_menu_sure)
            val cancelText = loadString(com.vellevik.lib_base.R.string.base_menu_cancel)
            val width = AppInitializer.getAppContext().resources.getDimensionPixelOffset(R.dimen.x600)
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(ShowDialogDismissListener(ac, dialog))
            dialog.setOnShowListener(EmptyShowListener())

            val binding = dialog.binding
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = cancelText
            // The cancel listener is built from the dialog alone.
            binding.tvCancel.setOnClickListener(DialogDismissClickListener(dialog))
            binding.tvOk.text = confirmText
            // The confirm listener is built from the dialog alone.
            binding.tvOk.setOnClickListener(ShowDismissClickListener(dialog))
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.show()
        }

        /**
         * A two-button dialog with the default sure and cancel texts, where the caller sets both
         * cancel flags. No callbacks are taken.
         */
        @JvmStatic
        fun showSureCancelFlags(
            act: Activity,
            message: String?,
            title: String?,
            canceledOnTouchOutside: Boolean,
            cancelable: Boolean
        ) {
            val confirmText = loadString(com.vellevik.lib_base.R.string.base_menu_sure)
            val cancelText = loadString(com.vellevik.lib_base.R.string.base_menu_cancel)
            val width = AppInitializer.getAppContext().resources.getDimensionPixelOffset(R.dimen.x600)
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(LifecycleObserverRemovingDismissListenerShowDialogFourth(ac, dialog))
            dialog.setOnShowListener(ShowDialogOnShowListener())

            val binding = dialog.binding
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = cancelText
            // The cancel listener is built from the dialog alone.
            binding.tvCancel.setOnClickListener(DialogDismissClickListener2(dialog))
            binding.tvOk.text = confirmText
            // The confirm listener is built from the dialog alone.
            binding.tvOk.setOnClickListener(ConfirmDismissClickListener3(dialog))
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.show()
        }

        /**
         * A two-button dialog where the caller picks the confirm text and the cancel text defaults
         * to base_menu_cancel. No callbacks are taken.
         */
        @JvmStatic
        fun showCancelConfirmText(
            act: Activity,
            message: String?,
            title: String?,
            canceledOnTouchOutside: Boolean,
            cancelable: Boolean,
            confirmText: String
        ) {
            val cancelText = loadString(com.vellevik.lib_base.R.string.base_menu_cancel)
            val width = AppInitializer.getAppContext().resources.getDimensionPixelOffset(R.dimen.x600)
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(LifecycleObserverRemovingDismissListenerCreate(ac, dialog))
            dialog.setOnShowListener(EmptyOnShowListenerShowDialog())

            val binding = dialog.binding
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = cancelText
            // The cancel listener is built from the dialog alone.
            binding.tvCancel.setOnClickListener(DismissOnClickListenerShowDialogFourth(dialog))
            binding.tvOk.text = confirmText
            // The confirm listener is built from the dialog alone.
            binding.tvOk.setOnClickListener(DismissOnClickListenerShowDialogFifth(dialog))
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.show()
        }

        /**
         * A two-button dialog with both texts supplied by the caller and the width fixed at x600.
         * No callbacks are taken.
         */
        @JvmStatic
        fun showConfirmCancelText(
            act: Activity,
            message: String?,
            title: String?,
            canceledOnTouchOutside: Boolean,
            cancelable: Boolean,
            confirmText: String,
            cancelText: String
        ) {
            // This is the same x600 pixel width that the other factories use as their default.
            val dimensionPixelOffset = AppInitializer.getAppContext().resources.getDimensionPixelOffset(R.dimen.x600)
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, dimensionPixelOffset)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(CreateDialogLifecycleRemover(ac, dialog))
            dialog.setOnShowListener(CreateDialogShowListener())

            val binding = dialog.binding
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = cancelText
            // The cancel listener is built from the dialog alone.
            binding.tvCancel.setOnClickListener(DismissOnClickListenerShowDialog(dialog))
            binding.tvOk.text = confirmText
            // The confirm listener is built from the dialog alone.
            binding.tvOk.setOnClickListener(DismissOnClickListenerShowDialogAlt(dialog))
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.show()
        }

        /**
         * Same as showConfirmCancelText, but the caller also supplies the width. A width of zero
         * or below keeps the theme's size.
         */
        @JvmStatic
        fun showConfirmCancelSize(
            act: Activity,
            message: String?,
            title: String?,
            canceledOnTouchOutside: Boolean,
            cancelable: Boolean,
            confirmText: String,
            cancelText: String,
            width: Int
        ) {
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(ShowDialogLifecycleRemover(ac, dialog))
            dialog.setOnShowListener(ShowDialogShowListener())

            val binding = dialog.binding
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = cancelText
            // The cancel listener is built from the dialog alone.
            binding.tvCancel.setOnClickListener(ShowDialogButtonDismissClickListener(dialog))
            binding.tvOk.text = confirmText
            // The confirm listener is built from the dialog alone.
            binding.tvOk.setOnClickListener(ShowDialogSecondDismissClickListener(dialog))
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.show()
        }

        /**
         * A two-button dialog where both presses reach caller code. Unlike showWithDismiss, it has
         * no onDismiss, and its dismiss listener is built from the activity and the dialog only.
         */
        @JvmStatic
        fun showConfirmCancelListeners(
            act: Activity,
            message: String?,
            title: String?,
            canceledOnTouchOutside: Boolean,
            cancelable: Boolean,
            confirmText: String,
            cancelText: String,
            width: Int,
            onConfirmClick: (MsgDialog) -> Unit,
            onCancelClick: (MsgDialog) -> Unit
        ) {
            val ac = act
            if (ac.isFinishing) return
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(LifecycleObserverRemovingDismissListenerShowDialogAlt(ac, dialog))
            dialog.setOnShowListener(EmptyOnShowListenerShowDialogSecond())

            val binding = dialog.binding
            binding.tvTitle.text = title
            binding.tvTitle.setViewVisible(title.isNullOrEmpty().not())
            binding.tvContent.text = message
            binding.tvContent.setViewVisible(message.isNullOrEmpty().not())
            binding.tvCancel.text = cancelText
            // onCancelClick receives the dialog through this listener, mirroring the confirm side
            // below.
            binding.tvCancel.setOnClickListener(InvokeThenDismissClickListener(onCancelClick, dialog))
            binding.tvOk.text = confirmText
            binding.tvOk.setOnClickListener(InvokeThenDismissClickListenerTwo(onConfirmClick, dialog))
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.show()
        }

        /**
         * Builds a dialog without showing it. There is no finishing check, no texts are filled in,
         * and no button listeners are set unless onCreateView sets them. The caller must fill the
         * views and call show() on the returned dialog.
         */
        fun create(
            act: Activity,
            width: Int = AppInitializer.getAppContext().resources.getDimensionPixelOffset(R.dimen.x600),
            onDismiss: () -> Unit = {},
            onShow: () -> Unit = {},
            onCreateView: (MsgDialog, DialogMsgBinding) -> Unit = { _, _ -> }
        ): MsgDialog {
            val ac = act
            // Nothing here checks isFinishing, so calling show() later on a finishing activity is
            // up to the caller.
            val dialog = MsgDialog(ac, width)
            (ac as? FragmentActivity)?.lifecycle?.addObserver(dialog)
            dialog.setOnDismissListener(LifecycleDismissWithCallback(ac, dialog, onDismiss))
            dialog.setOnShowListener(CallbackOnShowListener(onShow))
            // onCreateView is the only setup step, so whatever it writes stays in place. No later
            // lines overwrite it, unlike in the show* factories.
            onCreateView(dialog, dialog.binding)
            // The returned dialog is already registered with the lifecycle and has its dismiss and
            // show listeners installed. A later activity destroy still dismisses it, provided the
            // activity is a FragmentActivity.
            return dialog
        }
    }
}
