package com.vellevik.lib_base.base

import android.content.DialogInterface

class EmptyOnShowListenerShowDialog: DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // Nothing to do when the dialog is shown.
    }
}
