/*
 * Chooses the refresh path: the remote bottom menu update when remote menus are enabled and
 * medicine audit mode is off, otherwise the local menu update.
 */
package com.norvovia.ui

import config.AppSwitch
import kotlinx.coroutines.CoroutineScope

class RemoteMenuRefreshTimeout(
    private val remoteEnabled: Boolean,
    private val helper: HomeBottomMenuHelper,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (remoteEnabled && !AppSwitch.medicineAudit) {
            helper.updateRemoteBottomMenu()
        } else {
            helper.updateLocalBottomMenu()
        }
    }
}
