/*
 * A suspend function object that emits its fixed boolean into VzanSPUtils' boolean shared flow.
 */
package app.util2

import kotlinx.coroutines.CoroutineScope

class BooleanEmitter(val value: Boolean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        VzanSPUtils.getBooleanSharedFlow().emit(value)
    }
}
