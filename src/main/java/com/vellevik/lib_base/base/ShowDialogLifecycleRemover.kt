/*
 * When the dialog is dismissed, removes the MsgDialog from the activity's lifecycle observers so
 * the activity stops notifying it.
 */
package com.vellevik.lib_base.base

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

class ShowDialogLifecycleRemover(
    private val activity: Activity,
    private val dialog: MsgDialog
) : DialogInterface.OnDismissListener {
    override fun onDismiss(p0: DialogInterface?) {
        // Plain activities have no lifecycle here, so nothing is removed.
        if (activity is FragmentActivity) {
            activity.lifecycle.removeObserver(dialog)
        }
    }
}
