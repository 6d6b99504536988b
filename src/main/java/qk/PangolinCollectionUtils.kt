/*
 * Keeps an in-memory set of collected drama ids in a shared state flow, created lazily and exposed
 * to callers as a read-only flow. getCollectionSwitch answers whether an id is collected, loading
 * the set through PangolinManager when it is null or empty. setCollection reports a collect or
 * uncollect operation and changes the set only when the report succeeds.
 */
package qk

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import api.PangolinManager
import app.util2.VzanSPUtils
import app.util2.Toaster
import kotlin.coroutines.resume

object PangolinCollectionUtils {

    /**
     * Null means the ids have not been loaded yet; the flow below wraps this same state.
     */
    private val stateLazy = lazy { createCollectionState() }
    private val flowLazy = lazy { createCollectionFlow() }

    private fun createCollectionState(): MutableStateFlow<HashSet<Long>?> {
        return MutableStateFlow(null)
    }

    private fun createCollectionFlow(): StateFlow<HashSet<Long>?> {
        return getCollectionState().asStateFlow()
    }

    fun clearCollections() {
        // Sets an empty set rather than null.
        getCollectionState().value = HashSet()
    }

    private suspend fun fetchCollections(): HashSet<Long> = suspendCancellableCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            // A null dataBean gives an empty set, and the state receives its own copy of the
            // result.
            val result = PangolinManager.getRewardIds().dataBean?.toHashSet() ?: HashSet()
            getCollectionState().emit(HashSet(result))
            continuation.resume(result)
        }
    }

    // Loads the collected ids first when none are cached yet
    suspend fun getCollectionSwitch(collectionId: Long): Boolean = suspendCancellableCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            // Logged-out users get an empty set and false without any request.
            if (!VzanSPUtils.isLoggedIn()) {
                getCollectionState().value = HashSet()
                continuation.resume(false)
                return@launch
            }
            // An empty set also triggers a fetch, so a user with no collections refetches on each
            // check; fetch errors are swallowed and the answer uses whatever the state then holds.
            if (getCollectionState().value.isNullOrEmpty()) {
                runCatching { fetchCollections() }
            }
            continuation.resume(getCollectionState().value?.contains(collectionId) == true)
        }
    }

    fun getCollectionFlow(): StateFlow<HashSet<Long>?> {
        return flowLazy.value
    }

    private fun getCollectionState(): MutableStateFlow<HashSet<Long>?> {
        return stateLazy.value
    }

    suspend fun setCollection(
            dramaId: Long, dramaTitle: String, dramaCover: String, collect: Boolean
    ): Boolean = suspendCancellableCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            val map = hashMapOf(
                "dramaId" to dramaId.toString(),
                "dramaTitle" to dramaTitle,
                "dramaCover" to dramaCover,
                "operate" to (if (collect) "1" else "0")
            )
            val result = PangolinManager.reportAdEvent(map)
            val msg = result.msg
            if (!result.isSuccess) {
                launch(Dispatchers.Main) {
                    Toaster.showIfNotNull("操作失败：$msg")
                }
            }
            if (result.isSuccess) {
                val state = getCollectionState()
                val oldSet = state.value ?: HashSet()
                // A new set is needed because StateFlow compares by equality, so mutating the held
                // set in place would emit nothing.
                val newSet = HashSet(oldSet)
                if (collect) {
                    newSet.add(dramaId)
                } else {
                    newSet.remove(dramaId)
                }
                state.value = newSet
            }
            continuation.resume(result.isSuccess)
        }
    }

}
