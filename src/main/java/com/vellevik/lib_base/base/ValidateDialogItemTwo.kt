package com.vellevik.lib_base.base

/**
 * A single-argument function that ignores the given MsgDialog and returns Unit.
 */
object ValidateDialogItemTwo : (MsgDialog) -> Unit {
	override fun invoke(item: MsgDialog) = validateItem(item)
	private fun validateItem(item: MsgDialog) = Unit
}
