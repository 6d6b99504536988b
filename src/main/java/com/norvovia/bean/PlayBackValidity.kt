/*
 * Parcelable playback validity record whose defaults mean no limit and still valid, with the limit
 * date and time kept as separate strings.
 */
package com.norvovia.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlayBackValidity @JvmOverloads constructor(
    val isLimit: Boolean = false,//是否含有有效期
    val limitDate: String? = null,// 日期
    val limitTime: String? = null,// 时间
    val isValidity: Boolean = true,//是否在有效期内
) : Parcelable
