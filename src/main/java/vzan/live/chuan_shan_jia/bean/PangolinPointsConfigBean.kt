package vzan.live.chuan_shan_jia.bean

/**
 * Java callers may omit trailing arguments; integralCount then defaults to 0, others to null.
 */
data class PangolinPointsConfigBean @JvmOverloads constructor(
    val integralCount: Int? = 0,
    val isOpenIntegral: Boolean? = null, //是否开启免费积分 false 关闭  true 开启
    val title: String? = null,
)
