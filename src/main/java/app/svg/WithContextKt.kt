/*
 * Runs a blocking block via runInterruptible, so it executes in the given context and coroutine
 * cancellation interrupts its thread; the second form defaults to the caller's context.
 */
package app.svg

import kotlinx.coroutines.runInterruptible
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

suspend fun <T> withContext(
    context: CoroutineContext,
    block: () -> T): T {
    return runInterruptible(context, block)
}

suspend inline fun <T> withContextDefaults(
    context: CoroutineContext = EmptyCoroutineContext,
    noinline block: () -> T
): T {
    return runInterruptible(context, block)
}
