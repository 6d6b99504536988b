/*
 * Another show listener whose onShow likewise ignores the shown dialog.
 */
package com.vellevik.lib_base.base

import android.content.DialogInterface

class ShowDialogShowListenerAlt : DialogInterface.OnShowListener {
    override fun onShow(p0: DialogInterface?) {
    }
}
