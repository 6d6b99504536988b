/*
 * Connects a NativePageVisitReporter to app state. Visit context comes from the current live-room
 * selection and the stored id and token, room info comes from the cache or a network lookup, and
 * uploads go through HomeManager. Page visibility calls are passed to the reporter, and two
 * collectors started when the object initializes notify it when the selection or stored strings
 * change. All of this work runs in one main-thread scope.
 */
package com.norvovia.utils

import app.api.HomeManager
import app.util2.LiveRoomNotificationUtils
import app.util2.Logger2
import app.util2.VzanSPUtils
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object NativePageVisitManager {

    /**
     * SupervisorJob keeps a failure in one collector from cancelling the other, and Main.immediate
     * runs launched work inline when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * hasToken is true only when the token is non-null and non-blank, so an empty stored token
     * counts as logged out.
     */
    private val reporter = NativePageVisitReporter(
        scope = scope,
        readContext = {
            val selection = LiveRoomNotificationUtils.readOnlySelectionFlow.value
            val id = VzanSPUtils.getId()
            val loginToken = VzanSPUtils.getToken()
            NativeVisitContext(
                liveId = selection.liveId,
                roomRevision = selection.revision,
                userId = id,
                hasToken = !loginToken.isNullOrBlank()
            )
        },
        cachedRoomInfo = {
            AppDataCenter.getLiveRoomInfo()?.let {
                NativeVisitRoomInfo(
                    liveId = it.id,
                    generalizeShopId = it.generalizeShopId
                )
            }
        },
        loadRoomInfo = { zbid ->
            val params = hashMapOf(
                "zbid" to zbid,
                "generalizeShopId" to "0",
                "isNewDomain" to "1"
            )
            val resp = HomeManager.getLiveRoomInfo(params)
            val data = if (resp.isSuccess) resp.dataBean else null
            data?.let {
                // Returns null when the request fails or carries no data bean.
                NativeVisitRoomInfo(
                    // Fall back to the requested zbid when the response has no usable id
                    liveId = it.id?.takeIf { id -> id.isNotBlank() } ?: zbid,
                    generalizeShopId = it.generalizeShopId
                )
            }
        },
        upload = { params ->
            HomeManager.fetchObject(params).isSuccess
        },
        log = { message ->
            Logger2.log("NativePageVisit", message)
        }
    )

    init {
        // Re-evaluate the visit context whenever the room selection or the stored user value changes
        scope.launch {
            LiveRoomNotificationUtils.readOnlySelectionFlow.collect {
                reporter.onContextChanged()
            }
        }
        scope.launch {
            // The emitted value is ignored, so a change to any stored string re-evaluates the
            // context, not only changes to the id or token.
            VzanSPUtils.getStringSharedFlow().collect {
                reporter.onContextChanged()
            }
        }
    }

    fun setPageVisible(page: NativeVisitPage, isVisible: Boolean) {
        reporter.setPageVisible(page, isVisible)
    }
}
