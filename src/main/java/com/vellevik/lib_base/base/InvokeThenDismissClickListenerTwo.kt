/*
 * A click listener that first passes the dialog to the callback, then dismisses that dialog.
 */
package com.vellevik.lib_base.base

import android.view.View

class InvokeThenDismissClickListenerTwo(
	private val callback: (MsgDialog) -> Unit,
	private val dialog: MsgDialog,
) : View.OnClickListener {
	override fun onClick(view: View?) {
		callback(dialog)
		dialog.dismiss()
	}
}
