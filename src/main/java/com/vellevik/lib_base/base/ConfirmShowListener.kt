/*
 * Dialog show listener whose onShow does nothing when the dialog appears.
 */
package com.vellevik.lib_base.base

import android.content.DialogInterface

class ConfirmShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) = Unit
}
