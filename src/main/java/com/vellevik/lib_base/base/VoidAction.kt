package com.vellevik.lib_base.base

/**
 * A no-argument function that does nothing when invoked and yields Unit.
 */
object VoidAction : () -> Unit {
	override fun invoke() = noOp()
	private fun noOp() = Unit
}
