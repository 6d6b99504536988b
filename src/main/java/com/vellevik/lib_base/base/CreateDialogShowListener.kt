/*
 * Listens for a dialog being shown and takes no action then.
 */
package com.vellevik.lib_base.base

import android.content.DialogInterface

class CreateDialogShowListener : DialogInterface.OnShowListener {
    override fun onShow(p0: DialogInterface?) {
    }
}
