/*
 * Holds one flat record of optional settings, in which every value is a nullable constructor
 * parameter that defaults to null, so any subset can be supplied and the rest stay null. Nested
 * values are other bean types or lists of them, so one instance carries a whole tree of settings.
 * Most properties are private vals fixed at construction. Only topicList (public), shopList,
 * pointsMallList, integralTitle, combinationList and topicShowRuleList are vars, and these are the
 * only state that can be reassigned after the object is built.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName
import annotation.PatchStatusManager

@Immutable
class DataBean @PatchStatusManager constructor(
    // 是否报错
    private val error: Boolean? = null,
    // 组件版本号
    private val version: Int? = null,
    private val type: Int? = null,
    // 是否显示用户
    private val showUser: Boolean? = null,
    // 是否显示浏览量
    private val showViews: Boolean? = null,
    // 位置信息
    private val pos: PosBean? = null,
    // 占位文本
    private val placeholderText: String? = null,
    // 搜索框样式类型
    private val searchStyle: Int? = null,
    // 背景色，色号
    private val bgColor: String? = null,
    // 边框色色号
    private val borderColor: String? = null,
    // 边框样式
    private val borderStyle: Int? = null,
    // 文本位置
    private val textPosition: Int? = null,
    private val content: ContentBean? = null,
    private val component: ComponentBean? = null,
    private val list: List<SwipeItemBean>? = null,
    // 是否显示猜你想搜
    private val guess: Boolean? = null,
    // 搜索框样式管理
    private val searchBox: SearchBoxBean? = null,
    // 搜索框样式
    private val searchBoxStyle: SearchBoxStyleBean? = null,
    private val sliderStyle: SliderStyleBean? = null,
    // 搜索图标列表
    private val searchIconList: List<SearchIconBean>? = null,
    // 搜索图标色
    private val searchIconColor: String? = null,
    private val guessTagList: List<GuessTagBean>? = null,
    // 轮播图数据
    private val sliderImageList: List<SliderImageBean>? = null,
    private val componentStyle: ComponentStyleBean? = null,
    // 视频链接
    private val videoUrl: String? = null,
    // 配置封面规则
    @field:SerializedName("coverType") private val videoCoverType: Int? = null,
    // 缩略图
    private val thumbnail: String? = null,
    private val notice: String? = null,
    // icon样式
    private val iconType: String? = null,
    // icon 图链接
    private val icon: String? = null,
    // 跳转
    private val jump: Int? = null,
    private val bgType: Int? = null,
    // 背景图
    private val bgImage: String? = null,
    // 文字颜色
    private val textColor: String? = null,
    // 展示设置
    private val showSet: ShowSetBean? = null,
    // 绑定规则设置
    private val bindRuleSet: BindRuleSetBean? = null,
    private val pageContentConfig: PageContentConfigBean? = null,
    private val agentIdConfig: AgentIdConfigBean? = null,
    private val showType: Int? = null,
    // 封面类型
    private val CoverType: Int? = null,
    // 默认封面图
    private val defaultImg: String? = null,
    // 是否展示标题
    private val showTitle: Boolean? = null,
    // 是否展示更多
    private val showMore: Boolean? = null,
    // 更多按钮文案
    private val moreText: String? = null,
    // more颜色
    private val moreTextColor: String? = null,
    // 是否展示角标
    private val showSubscript: Boolean? = null,
    // 标题
    private val title: String? = null,
    // more jumpType
    private val moreJumpType: Int? = null,
    // more jump Data
    private val moreJumpData: SwipeItemBean? = null,
    private val attach: String? = null,
    // 素材来源
    private val source: Int? = null,
    // 标题栏
    private val titlebar: TitlebarBean? = null,
    // 话题列表
    var topicList: MutableList<TopicBean>? = null,
    // 展示条数
    private val count: Int? = null,
    // 是否显示价格
    private val showPrice: Boolean? = null,
    // 是否显示库存
    private val showStock: Boolean? = null,
    // 是否显示维权价
    private val showSubPrice: Boolean? = null,
    // 是否展示副标题
    private val showSubtitle: Boolean? = null,
    // 是否展示商品的标签
    private val showTag: Boolean? = null,
    private val isAgentShow: Int? = null,
    private val itemType: Int? = null,
    private val itemIds: List<String>? = null,

    // 商品分类相关id
    private val categoryIds: ShopCategoryIdsBean? = null,
    // 商品列表
    private var shopList: MutableList<ShopBean>? = null,
    // 展示控制
    private val showInfo: ShowInfoBean? = null,
    private var pointsMallList: MutableList<PointsMallBean>? = null,
    private var integralTitle: String? = null,

    private val nav: NavBean? = null,
    private val vodConfig: VodConfigBean? = null,  // 点播配置
    private val topicConfig: TopicConfigBean? = null, // 话题配置
    private val channelConfig: ChannelConfigBean? = null,  // 频道tab配置
    private val swiper: SwiperConfigBean? = null, // 轮播配置
    private var combinationList: MutableList<CombinationCardBean>? = null,
    private var topicShowRuleList: MutableList<String>? = null,
    private val imgUrl: String? = null,// 图片url
    private val link: String? = null,//链接值
    private val linkType: Int? = null,//链接类型
    private val adType: String? = null,//广告类型
    private val skinColor: String? = null,// 皮肤颜色
    private val skinCover: String? = null,
    private val adProvider: String? = null,// 广告商类型
    private val placementId: String? = null,// 广告位id
    private val appId: String? = null,// 广告商id
    private val appUsername: String? = null,// 开发者原始id
    private val adSourceType: String? = null,// 广告源类型
    private val startupTopicId: String? = null, // 话题id
    private val startupContentType: String? = null, // 话题内容类型
    private val startupTopicSourceType: String? = null, // 话题来源类型
    private val startupTopicStatus: List<String>? = null,
    private val startupTopicItem: TopicBean? = null,
    private val status: Int? = null, // 事件开关
)
