package com.vellevik.lib_base.bean

import com.google.gson.annotations.SerializedName

/**
 * 直播间列表
 */
data class LiveItemBean(

    val Cash: Int? = 0,
    val ChainStoreState: Int? = 0,
    val CreateLive: Boolean? = false,

    /**
     * 客户类型 (0.企业 1.商黄)
     */
    val CustomerType: Int? = 0,
    val DeadTime: String? = "",
    val Descript: String? = "",
    val HistoryCash: Int? = 0,

    /**
     * 直播间id
     */
    @SerializedName("Id") var id: String? = "",
    /**
     * 认证状态(0.未提交资料 1.待审核 2.认证中 3.认证失败 4.已认证 5.还没认证)
     */
    val IsAuth: Int? = 0,
    val IsReward: Boolean? = false,
    /**
     * 主播头像
     */
    @SerializedName("LogoImg") var logoImg: String? = "",
    val MyQRCode: String? = "",
    val MyQRName: String? = "",
    /**
     * 主播名称
     */
    @SerializedName("Name") var name: String? = "",
    /**
     * 区域类型(0.分区 1.非分区)
     */
    val RegionType: Int? = 0,
    val RoleId: String? = "",
    val States: Int? = 0,
    val SuperiorZbid: String? = "",
    val TplName: String? = "",
    val VersionName: String? = "",
    /**收看数 */
    val ViewCount: Long? = 0,

    val addtime: String? = "",
    val applyId: String? = "",
    val bgImg: String? = "",
    /**关注数量 */
    val followUsers: Long? = 0,
    val isAreaAdmin: Boolean? = false,
    /**
     * 是否关注
     */
    val isFollow: Boolean? = false,
    val mininsnsId: String? = "",
    /**
     * 是否开播
     */
    val state: Boolean? = false,
    val userId: String? = "",
    val zbQRCode: String? = ""
)
