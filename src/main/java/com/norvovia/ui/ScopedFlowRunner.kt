/*
 * Loads a value and stops if accept rejects it; otherwise it starts onLaunch in a child coroutine
 * and runs finish alongside it, returning only after both complete.
 */
package com.norvovia.ui

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

object ScopedFlowRunner {
    suspend fun <T> runStagedFlow(
        load: suspend () -> T,
        accept: suspend (T) -> Boolean,
        finish: suspend () -> Unit,
        onLaunch: suspend (T) -> Unit
    ) {
        coroutineScope {
            val pending = load()
            if (!accept(pending)) return@coroutineScope

            launch {
                onLaunch(pending)
            }
            finish()
        }
    }
}
