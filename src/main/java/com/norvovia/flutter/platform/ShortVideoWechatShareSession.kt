/*
 * Tracks one share by its transaction and runs its completion callback at most once; a pause after
 * sending, followed by a resume, ends it as not shared.
 */
package com.norvovia.flutter.platform

class ShortVideoWechatShareSession(
    val transaction: String,
    private var callback: ((Boolean) -> Unit)?,
) {
    private var requestSent = false
    private var hostPausedAfterSend = false

    fun onRequestSent() {
        requestSent = true
    }

    fun onHostPaused() {
        if (requestSent) hostPausedAfterSend = true
    }

    fun complete(transaction: String?, shared: Boolean): Boolean {
        if (transaction != this.transaction) return false
        // Nulling the callback makes every later call return false.
        val completion = callback ?: return false
        callback = null
        completion(shared)
        return true
    }

    fun onHostResumed(): Boolean {
        if (!hostPausedAfterSend) return false
        return complete(transaction, false)
    }
}
