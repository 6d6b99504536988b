/*
 * Separate do-nothing MsgDialog callback, behaving just like NoOpDialogConsumer.
 */
package com.vellevik.lib_base.base

object ShowDialogNoOpConsumer : (MsgDialog) -> Unit {
    override fun invoke(dialog: MsgDialog) = Unit
}
