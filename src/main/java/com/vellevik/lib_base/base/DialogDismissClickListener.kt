/*
 * Dismisses the given MsgDialog on any click, ignoring the clicked view.
 */
package com.vellevik.lib_base.base

import android.view.View

class DialogDismissClickListener(
	private val dialog: MsgDialog,
) : View.OnClickListener {
	override fun onClick(view: View?) = dialog.dismiss()
}
