package com.norvovia.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 *
 * 小窗口播放Cache
 */
@Parcelize
data class MiniLivePlayerCache @JvmOverloads constructor(val miniLivePlayerMinCache: Double = 0.0,
                                                         val miniLivePlayerMaxCache: Double = 0.0) : Parcelable
