/*
 * Carries the data for an unlock report on a drama: its cover, id, title, description, user, zbId
 * and a list of episode numbers.
 */
package vzan.live.chuan_shan_jia.bean

import java.util.ArrayList

data class PangolinReportUnlockData @JvmOverloads constructor(
    val dramaCover: String? = null,
    val dramaId: String? = null,
    val dramaTitle: String? = null,
    val dramaDesc: String? = null,
    val userId: String? = null,
    val zbId: String? = null,
    val episodes: ArrayList<Int>? = null,
)
