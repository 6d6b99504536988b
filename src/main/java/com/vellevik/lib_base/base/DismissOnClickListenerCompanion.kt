/*
 * Closes the held MsgDialog when any view using this listener is clicked; the clicked view is
 * ignored.
 */
package com.vellevik.lib_base.base

import android.view.View

class DismissOnClickListenerCompanion(
        @JvmField
        val dialog: MsgDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
