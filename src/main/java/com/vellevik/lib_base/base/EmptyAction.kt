/*
 * A no-argument function that does nothing when invoked and returns Unit.
 */
package com.vellevik.lib_base.base

object EmptyAction : () -> Unit {
	override fun invoke() = noOp()
	private fun noOp() = Unit
}
