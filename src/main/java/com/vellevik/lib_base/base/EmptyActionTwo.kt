/*
 * A no-argument function that has no effect when invoked, returning Unit.
 */
package com.vellevik.lib_base.base

object EmptyActionTwo : () -> Unit {
	override fun invoke() = noOp()
	private fun noOp() = Unit
}
