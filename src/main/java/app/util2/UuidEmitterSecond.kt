/*
 * A suspend function object that emits a freshly generated random UUID string into VzanSPUtils'
 * string shared flow on each invocation.
 */
package app.util2

import kotlinx.coroutines.CoroutineScope
import java.util.UUID

class UuidEmitterSecond : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        VzanSPUtils.getStringSharedFlow().emit(UUID.randomUUID().toString())
    }
}
