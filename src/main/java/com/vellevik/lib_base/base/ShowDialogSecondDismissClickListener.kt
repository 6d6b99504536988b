/*
 * Click listener that dismisses the given MsgDialog whenever its view is clicked.
 */
package com.vellevik.lib_base.base

import android.view.View

class ShowDialogSecondDismissClickListener(private val dialog: MsgDialog) : View.OnClickListener {
    override fun onClick(p0: View?) {
        dialog.dismiss()
    }
}
