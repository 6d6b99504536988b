/*
 * When a dialog is dismissed, removes the MsgDialog as an observer of the activity's lifecycle.
 */
package com.vellevik.lib_base.base

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

class LifecycleDismissListenerThree(
	private val activity: Activity,
	private val dialog: MsgDialog,
) : DialogInterface.OnDismissListener {

	override fun onDismiss(di: DialogInterface?) {
		// Other activity types are left untouched, so dismissing does nothing for them.
		if (activity is FragmentActivity) {
			activity.lifecycle.removeObserver(dialog)
		}
	}
}
