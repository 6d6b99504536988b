/*
 * Fetches recent live rooms from the server, merges them with the local cache and publishes the
 * list on a replay flow. refreshRecentRooms coalesces overlapping calls via the refreshing and
 * refreshPending flags, fetchRecentRooms suspends until its next emission, and
 * startTickSubscription reruns it on each countFlow value.
 */
package com.norvovia.viewmodel

import androidx.lifecycle.viewModelScope
import com.vellevik.lib_base.base.BaseViewModel
import com.vellevik.lib_base.bean.LiveItemBean
import app.api.RemoteApi
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.util2.LiveRoomNotificationUtils
import app.util2.Toaster
import app.util2.VzanSPUtils

class ShopLiveSwitchViewModel : BaseViewModel() {

    /** 中继值，每次刷新后推送一条近期直播间列表（请求失败时为缓存列表）。 */
    val recentRoomsFlow: MutableSharedFlow<List<LiveItemBean>> by lazy {
        // Replay of one lets late collectors and the fetchRecentRooms fallback read the latest
        // list.
        MutableSharedFlow(replay = 1)
    }

    /** 标记是否已启动 ticker 订阅，防止重复启动。 */
    private var tickerStarted = false

    /** 当前是否有刷新请求正在执行。 */
    private var refreshing = false

    /** 是否有一个排队的刷新请求（在 refreshing 为 true 时被调用）。 */
    private var refreshPending = false

    /**
     * 调用服务器获取最新的近期直播间列表。
     */
    fun refreshRecentRooms() {
        // Overlapping calls collapse into one queued rerun.
        if (refreshing) {
            refreshPending = true
            return
        }
        refreshing = true
        showLoading()
        viewModelScope.launch {
            try {
                val params = hashMapOf<String, String>()
                params["cookieVal"] = VzanSPUtils.getEncryId()
                val response = RemoteApi.fetchLiveItems(params)
                if (response.isSuccess) {
                    val freshList = response.dataObj
                    // 先取缓存用于兜底/合并，再发射
                    val cachedList = LiveRoomNotificationUtils.loadLiveItems()
                    val listToEmit: List<LiveItemBean>
                    if (freshList.isNullOrEmpty()) {
                        listToEmit = cachedList
                    } else {
                        // 增量合并：新列表中 id 不在缓存里的房间，追加到缓存列表末尾
                        val freshIds = cachedList.mapNotNull { it.id }.toSet()
                        val onlyNew = freshList.filter { it.id !in freshIds }
                        // For example cache ids [1, 2] and fresh ids [2, 3] emit [1, 2, 3].
                        listToEmit = cachedList + onlyNew
                    }
                    recentRoomsFlow.emit(listToEmit)
                } else {
                    // API 失败时降级使用缓存
                    recentRoomsFlow.emit(LiveRoomNotificationUtils.loadLiveItems())
                    // On failure the cached list is still emitted, so waiting callers are not left
                    // until the timeout.
                    Toaster.showIfNotNull(response.msg)
                }
            } finally {
                hideLoading()
                refreshing = false
                // Cleared first so the rerun is not itself queued.
                if (refreshPending) {
                    refreshPending = false
                    refreshRecentRooms()
                }
            }
        }
    }

    /**
     * 注册监听后立即发起刷新，在刷新有中继值发射或超时到达后返回。
     *
     * 使用 [CoroutineStart.UNDISPATCHED] 确保 MutableSharedFlow 收集者在
     * RemoteApi 请求完成前就绪，从而不会丢失中继值。
     */
    suspend fun fetchRecentRooms(): List<LiveItemBean> {
        return coroutineScope {
            val collector = async(start = CoroutineStart.UNDISPATCHED) {
                withTimeoutOrNull(15000L) {
                    // Dropping the replayed list makes only a later emission end the wait.
                    recentRoomsFlow.drop(recentRoomsFlow.replayCache.size).first()
                }
            }
            // If a refresh is already running, this only queues a rerun, and the collector takes
            // whichever emission comes first.
            refreshRecentRooms()
            // After the 15 second timeout, fall back to the last replayed list, then to the cache.
            collector.await()
                ?: recentRoomsFlow.replayCache.lastOrNull()
                ?: LiveRoomNotificationUtils.loadLiveItems()
        }
    }

    /**
     * 启动对 countFlow 的订阅，每次发射时刷新近期直播间列表。
     */
    fun startTickSubscription() {
        // Prevents a second collector on countFlow.
        if (tickerStarted) return
        tickerStarted = true
        viewModelScope.launch {
            LiveRoomNotificationUtils.countFlow.collect {
                refreshRecentRooms()
            }
        }
    }
}
