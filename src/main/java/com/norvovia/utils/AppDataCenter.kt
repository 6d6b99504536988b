/*
 * Keeps the current live room info in a StateFlow backed by one DataStoreUtils entry per room id,
 * and passes token and user fields through to VzanSPUtils. Save, restore and clear each build the
 * key from the room id, touch storage first, then update the flow so observers see what was
 * stored. Blank ids are ignored by all three.
 */
package com.norvovia.utils

import com.vellevik.lib_base.bean.CookieBean
import com.norvovia.bean.LiveRoomInfoBean
import app.util2.VzanSPUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

object AppDataCenter {

    private const val LIVE_ROOM_INFO_KEY_PREFIX = "app_data_live_room_"
    /**
     * Gives one key per room, e.g. id "42" gives "app_data_live_room_42"; save, restore and clear
     * share it.
     */
    private fun liveRoomInfoKey(id: String): String {
        return LIVE_ROOM_INFO_KEY_PREFIX + id
    }

    /**
     * Holds one room at a time in memory; the last save or restore wins.
     */
    private val _liveRoomInfoFlow = MutableStateFlow<LiveRoomInfoBean?>(null)
    val liveRoomInfoFlow = _liveRoomInfoFlow.asStateFlow()


    suspend fun clearLiveRoomInfo(id: String) {
        if (id.isBlank()) return
        val key = liveRoomInfoKey(id)
        DataStoreUtils.remove(key)
        // Resets the flow only when it holds this same room, so clearing another id leaves the
        // current room in place.
        if (_liveRoomInfoFlow.value?.id == id) {
            _liveRoomInfoFlow.value = null
        }
    }

    /**
     * Reads only the in-memory value and never storage; restoreLiveRoomInfo must run first to load
     * a stored room.
     */
    fun getLiveRoomInfo(): LiveRoomInfoBean? {
        return _liveRoomInfoFlow.value
    }

    fun getToken(): String? {
        return VzanSPUtils.getToken()
    }

    fun getUserInfo(): UserInfoSnapshot {
        return UserInfoSnapshot(
            id = VzanSPUtils.getId(),
            nickname = VzanSPUtils.getNickname(),
            phone = VzanSPUtils.getPhone()
        )
    }

    suspend fun restoreLiveRoomInfo(id: String): LiveRoomInfoBean? {
        if (id.isBlank()) return null
        val key = liveRoomInfoKey(id)
        val cached = DataStoreUtils.getObject(key, LiveRoomInfoBean::class.java)
        // Sets the flow to the getObject result even when that is null.
        _liveRoomInfoFlow.value = cached
        return cached
    }

    suspend fun saveLiveRoomInfo(id: String, v: LiveRoomInfoBean?) {
        if (id.isBlank()) return
        val value = v?.let {
            // Fills a null or blank id from the key argument, e.g. saveLiveRoomInfo("7", bean with
            // id null) stores and emits a bean with id "7".
            if (it.id.isNullOrBlank()) it.copy(id = id) else it
        }
        val key = liveRoomInfoKey(id)
        DataStoreUtils.putObject(key, value)
        _liveRoomInfoFlow.value = value
    }
    
    /**
     * 保存Token
     */
    fun saveToken(token: String?) {
        VzanSPUtils.setToken(token)
    }
    
    /**
     * 保存用户信息
     */
    fun saveUserInfo(userInfo: CookieBean) {
        VzanSPUtils.saveCookie(userInfo)
    }
}
