/*
 * Suspend function object that restores, through AppDataCenter, the LiveRoomInfoBean for the room
 * key given at construction; possibly null.
 */
package com.norvovia.viewmodel

import com.norvovia.bean.LiveRoomInfoBean
import com.norvovia.utils.AppDataCenter
import kotlinx.coroutines.CoroutineScope

class LoadLiveRoomInfo(val roomKey: String) : suspend (CoroutineScope) -> LiveRoomInfoBean? {
    override suspend fun invoke(scope: CoroutineScope): LiveRoomInfoBean? =
        AppDataCenter.restoreLiveRoomInfo(roomKey)
}
