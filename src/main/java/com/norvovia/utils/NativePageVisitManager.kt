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

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val reporter = NativePageVisitReporter(
        scope = scope,
        contextProvider = {
            val selection = LiveRoomNotificationUtils.readOnlySelectionFlow.value
            val id = VzanSPUtils.getId()
            val loginToken = VzanSPUtils.getToken()
            NativeVisitContext(
                zbid = selection.liveId,
                selection = selection.revision,
                uid = id,
                isLogin = !loginToken.isNullOrBlank()
            )
        },
        roomInfoProvider = {
            AppDataCenter.getLiveRoomInfo()?.let {
                NativeVisitRoomInfo(
                    id = it.id,
                    generalizeShopId = it.generalizeShopId
                )
            }
        },
        fetchRoomInfo = { zbid ->
            val params = hashMapOf(
                "zbid" to zbid,
                "generalizeShopId" to "0",
                "isNewDomain" to "1"
            )
            val resp = HomeManager.getLiveRoomInfo(params)
            val data = if (resp.isSuccess) resp.dataBean else null
            data?.let {
                NativeVisitRoomInfo(
                    // Fall back to the requested zbid when the response has no usable id
                    id = it.id?.takeIf { id -> id.isNotBlank() } ?: zbid,
                    generalizeShopId = it.generalizeShopId
                )
            }
        },
        postVisit = { params ->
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
            VzanSPUtils.getStringSharedFlow().collect {
                reporter.onContextChanged()
            }
        }
    }

    fun setPageVisible(page: NativeVisitPage, isVisible: Boolean) {
        reporter.setPageVisible(page, isVisible)
    }
}
