/*
 * A no-argument function object whose invocation does nothing and returns Unit.
 */
package com.vellevik.lib_base.base

object EmptyActionThree : () -> Unit {
	override fun invoke() = noOp()
	private fun noOp() = Unit
}
