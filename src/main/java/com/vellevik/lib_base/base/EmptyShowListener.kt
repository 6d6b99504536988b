/*
 * A dialog show listener that does nothing, whatever dialog is shown.
 */
package com.vellevik.lib_base.base

import android.content.DialogInterface

class EmptyShowListener : DialogInterface.OnShowListener {
	override fun onShow(di: DialogInterface?) = Unit
}
