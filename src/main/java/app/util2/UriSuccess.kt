/*
 * Suspend action that delivers the stored Uri to an optional callback; the coroutine scope
 * argument goes unused.
 */
package app.util2

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

class UriSuccess(
    private val callback: ((Uri) -> Unit)?,
    private val uri: Uri
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback?.invoke(uri)
    }
}
