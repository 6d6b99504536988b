package com.norvovia.bean

/**
 * 标题栏数据类，包含标题栏的样式和内容配置
 * @property allPos 标题内容位置
 * @property bgColor 背景色
 * @property titleSize 标题文字大小
 * @property textWeight 字重
 * @property titleColor 标题文字颜色
 * @property titleHeight 高度
 * @property titleBgStyle 标题背景样式
 * @property titleHeightStyle 高度样式
 * @property cornerBadgeShow 角标是否显示
 * @property cornerBadgeText 角标内容
 * @property cornerBadgeBgColor 角标背景色
 * @property cornerBadgeRadius 角标圆角
 * @property cornerBadgeTextSize 角标文字大小
 * @property cornerBadgeTextColor 角标文字颜色
 * @property cornerBadgeBgConfig 角标背景配置
 */
data class TitlebarBean @JvmOverloads constructor(
    val allPos: String? = null,
    val bgColor: String? = null,
    val titleSize: Int? = null,
    val textWeight: String? = null,
    val titleColor: String? = null,
    val titleHeight: Int? = null,
    val titleBgStyle: String? = null,
    val titleHeightStyle: String? = null,
    val cornerBadgeShow: Boolean? = null,
    val cornerBadgeText: String? = null,
    val cornerBadgeBgColor: String? = null,
    val cornerBadgeRadius: Int? = null,
    val cornerBadgeTextSize: Int? = null,
    val cornerBadgeTextColor: String? = null,
    val cornerBadgeBgConfig: CornerBadgeBgConfigBean? = null
)
