/*
 * Shared no-argument function object that does nothing when invoked.
 */
package com.vellevik.lib_base.base

object NoOpAction2 : () -> Unit {
    override fun invoke() = Unit
}
