/*
 * Runs the given callback whenever a dialog is shown, ignoring which dialog it was.
 */
package com.vellevik.lib_base.base

import android.content.DialogInterface

class CallbackOnShowListener(
	private val callback: () -> Unit,
) : DialogInterface.OnShowListener {
	override fun onShow(di: DialogInterface?) = callback()
}
