/*
 * Shared MsgDialog callback that ignores the dialog it is given.
 */
package com.vellevik.lib_base.base

object NoOpDialogConsumer : (MsgDialog) -> Unit {
    override fun invoke(dialog: MsgDialog) = Unit
}
