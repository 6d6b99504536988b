/*
 * Holds the settings for one composite card: its texts, its button and link target, its background
 * and label colours and gradients, and its content lists. Every property is nullable and defaults
 * to null, so a card can be built with any subset of values. All properties are read-only except
 * topicItems and shopItems, which can be replaced after construction.
 */
package com.norvovia.bean

data class CombinationCardBean @JvmOverloads constructor(
    /*
     * 卡片类型
     */
    val model:String? = null,
    /*
     * 数据来源：
     */
    val source:String? = null,
    /*
     * 标题：
     */
    val title:String? = null,
    /*
     * 标签：
     */
    val tagname:String? = null,
    /*
     * 副标题：
     */
    val subtitle:String? = null,
    /*
     * 副标题颜色：
     */
    val subTextColor:String? = null,
    /*
     * 卡片样式：是否显示更多
     */
    val showMore:Boolean? = null,
    /*
     * 卡片样式：是否显示按钮
     */
    val showButton:Boolean? = null,
    /*
     * 按钮样式：按钮名
     */
    val buttonText:String? = null,
    /*
     * 按钮样式：按钮颜色
     */
    val buttonColor:String? = null,
    /*
     * 链接类型：
     */
    val linkType:Int? = null,
    /*
     * 链接路径：
     */
    val link:String? = null,
    /*
     * AppId：
     */
    val appId:String? = null,
    /*
     * AppUsername：
     */
    val appUsername:String? = null,
    /*
     * 显示规则
     */
    val showRule:Int? = null,
    /*
     * 直播状态：
     */
    val liveStatus:List<Int>? = null,
    /*
     * 数据ID：
     */
    val itemIds:List<String>? = null,
    /*
     * UUID：
     */
    val guid:String? = null,

    val itemId:String? = null,

    val schemeColor:Int? = null,
    /*
     * 样式：
     */
    val schemeStyle:String? = null,

    val cardBgStyle:Int? = null,

    val bgColor:String? = null,
    /*
     * 背景渐变：
     */
    val bgGradAngle:Int? = null,
    val bgGradColor_1:String? = null,
    val bgGradPercent_1:Int? = null,
    val bgGradColor_2:String? = null,
    val bgGradPercent_2:Int? = null,


    val labelStyle :Int ?= null,
    val labelColor :String ?= null,
    val labelTextColor :String ?= null,
    val labelGradAngle :Int ?= null,
    val labelGradColor_1 :String ?= null,
    val labelGradPercent_1 :Int ?= null,
    val labelGradColor_2 :String ?= null,
    val labelGradPercent_2 :Int ?= null,
    /*
     * 内容
     */
    val items:List<CombinationItemBean>? = null,
    var topicItems : List<TopicBean>? = null,
    var shopItems : List<List<ShopBean>>? = null,
)
