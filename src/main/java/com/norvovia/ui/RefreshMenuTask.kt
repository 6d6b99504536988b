/*
 * Runs one bottom menu refresh through RemoteMenuRefreshTimeout, capped at 15 seconds, and reports
 * failures through the helper. Any caught exception counts as a failure, but non-timeout
 * cancellation is rethrown so the coroutine still stops. The failure is shown when showFailure is
 * set, or when a non-null state still matches the helper's configuration.
 */
package com.norvovia.ui

import com.norvovia.viewmodel.HomeViewModelState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class RefreshMenuTask(
    private val showFailure: Boolean,
    private val state: HomeViewModelState?,
    private val helper: HomeBottomMenuHelper,
    private val remoteEnabled: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            withTimeout(15000L, RemoteMenuRefreshTimeout(remoteEnabled, helper))
        } catch (error: Exception) {
            // A timeout counts as a failed refresh; any other cancellation is propagated.
            if (error is CancellationException && error !is TimeoutCancellationException) throw error
            if (showFailure) {
                helper.showRefreshFailure()
            } else if (state != null && helper.configurationMatches(state)) {
                helper.showRefreshFailure()
            }
        }
    }
}
