package com.vellevik.lib_base.base

import com.vellevik.lib_base.databinding.DialogMsgBinding

/**
 * A two-argument function over a MsgDialog and a DialogMsgBinding that ignores both and returns
 * Unit.
 */
object ValidateDialogBinding : (MsgDialog, DialogMsgBinding) -> Unit {
	override fun invoke(d: MsgDialog, v: DialogMsgBinding) = validateArgs(d, v)
	private fun validateArgs(d: MsgDialog, v: DialogMsgBinding) = Unit
}
