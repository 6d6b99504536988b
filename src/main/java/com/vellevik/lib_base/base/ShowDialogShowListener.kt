/*
 * Dialog show listener that does nothing when the dialog appears.
 */
package com.vellevik.lib_base.base

import android.content.DialogInterface

class ShowDialogShowListener : DialogInterface.OnShowListener {
    override fun onShow(p0: DialogInterface?) {
    }
}
