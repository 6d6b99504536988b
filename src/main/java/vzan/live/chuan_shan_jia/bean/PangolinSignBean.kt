/*
 * Holds episode counts and a report time, and each one defaults to zero.
 */
package vzan.live.chuan_shan_jia.bean

data class PangolinSignBean @JvmOverloads constructor(
    val adversEpisodes: Int? = 0, //看广告集数
    val freeEpisodes: Int? = 0,  //默认显示集数
    val watchReportTime: Int? = 0,
)
