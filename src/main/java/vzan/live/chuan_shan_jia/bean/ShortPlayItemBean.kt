/*
 * Describes one short drama entry, with string fields that default to empty strings and an episode
 * number.
 */
package vzan.live.chuan_shan_jia.bean

data class ShortPlayItemBean(
    val appId: String? = "",
    val createTime: String? = "",
    val dramaCover: String? = "",
    val dramaId: String? = "",
    val dramaTitle: String? = "",
    val dramaType: String? = "", // 短剧类型
    val id: String? = "",
    val updateTime: String? = "",
    val userId: String? = "",
    var episeode:Int)
