/*
 * Takes a MsgDialog and a DialogMsgBinding and does nothing, returning Unit.
 */
package com.vellevik.lib_base.base

import com.vellevik.lib_base.databinding.DialogMsgBinding

object IgnoredBindingCallback : (MsgDialog, DialogMsgBinding) -> Unit {
	override fun invoke(dialog: MsgDialog, binding: DialogMsgBinding) = validateArgs(dialog, binding)
	/**
	 * Both arguments are ignored and nothing is read from them.
	 */
	private fun validateArgs(dialog: MsgDialog, binding: DialogMsgBinding) = Unit
}
