/*
 * Single shared function over a MsgDialog and its binding that does nothing.
 */
package com.vellevik.lib_base.base

import com.vellevik.lib_base.databinding.DialogMsgBinding

object DialogBindingNoOp : (MsgDialog, DialogMsgBinding) -> Unit {
    override fun invoke(p1: MsgDialog, p2: DialogMsgBinding) {
    }
}
