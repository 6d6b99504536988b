package com.norvovia.bean

//wx直播记录列表的数据

data class recordsBean(
    val id: String? = null,
    val zbId: String? = null,
    val name: String? = null,
    val desc: String? = null,
    val detailRedirectUrl: String? = null,
    val categoryName: String? = null,
    val tagList: List<String>? = null,
    val coverImgList: List<String>? = null
)
