package com.vellevik.lib_base.base

/**
 * A no-argument function object that has no effect and returns Unit.
 */
object NoOpAction : () -> Unit {
	override fun invoke() = noOp()
	private fun noOp() = Unit
}
