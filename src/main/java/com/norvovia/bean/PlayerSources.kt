/*
 * Parcelable description of one playback source, where orderno sets the order among several lines
 * and every field defaults to null or zero.
 */
package com.norvovia.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlayerSources @JvmOverloads constructor(
    val type: String? = null,
    val src: String? = null,
    val tag: String? = null,
    val videoCodec: Int = 0,
    val sar_num: Int = 0,
    val sar_den: Int = 0,
    val orderno:Int=0, // 多线路排序标识
): Parcelable
