/*
 * Dismisses the held MsgDialog on every click, whichever view fired it.
 */
package com.vellevik.lib_base.base

import android.view.View

class ConfirmCancelClickListener(private val dialog: MsgDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
