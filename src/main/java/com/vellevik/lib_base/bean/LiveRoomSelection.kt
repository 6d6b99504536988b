/*
 * Immutable record of the selected live room, where the revision goes up only when select receives
 * a different id (null counts as an id).
 */
package com.vellevik.lib_base.bean

data class LiveRoomSelection(
    val liveId: String?,
    val revision: Long = 0L
) {

    /** 选中指定直播：已是当前选中时返回自身，否则返回版本号加一的新状态 */
    fun select(newLiveId: String?): LiveRoomSelection =
        if (liveId == newLiveId) this
        else LiveRoomSelection(liveId = newLiveId, revision = revision + 1)
}
