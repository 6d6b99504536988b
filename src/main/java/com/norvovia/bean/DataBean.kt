package com.norvovia.bean

import androidx.compose.runtime.Immutable
import serialization.JsonKey

@Immutable
data class DataBean @JvmOverloads constructor(
    val error: Boolean? = null,
    val version: Int? = null,
    val type: Int? = null,
    val showUser: Boolean? = null,
    val showViews: Boolean? = null,
    val pos: PosBean? = null,
    val placeholderText: String? = null,
    val searchStyle: Int? = null,
    val bgColor: String? = null,
    val borderColor: String? = null,
    val borderStyle: Int? = null,
    val textPosition: Int? = null,
    val content: ContentBean? = null,
    val component: ComponentBean? = null,
    val list: List<SwipeItemBean>? = null,
    val guess: Boolean? = null,
    val searchBox: SearchBoxBean? = null,
    val searchBoxStyle: SearchBoxStyleBean? = null,
    val sliderStyle: SliderStyleBean? = null, //轮播图样式
    val searchIconList: List<SearchIconBean>? = null,
    val searchIconColor: String? = null,
    val guessTagList: List<GuessTagBean>? = null,
    val sliderImageList: List<SliderImageBean>? = null,
    val componentStyle: ComponentStyleBean? = null,
    //---------------视频--------------------------
    val videoUrl: String? = null,
    @JsonKey("coverType")
    val videoCoverType: Int? = null,
    val thumbnail: String? = null,
    val notice: String? = null,
    val iconType: String? = null,
    val icon: String? = null,
    val jump: Int? = null,
    val bgType: Int? = null,
    val bgImage: String? = null,
    val textColor: String? = null,
    val showSet: ShowSetBean? = null,
    val bindRuleSet: BindRuleSetBean? = null,
    val pageContentConfig: PageContentConfigBean? = null,
    val agentIdConfig: AgentIdConfigBean? = null,
    val showType: Int? = null,
    val CoverType: Int? = null,
    val defaultImg: String? = null,
    val showTitle: Boolean? = null,
    val showMore: Boolean? = null,
    val moreText: String? = null,
    val moreTextColor: String? = null,
    val showSubscript: Boolean? = null,
    val title: String? = null,
    val moreJumpType: Int? = null,
    val moreJumpData: SwipeItemBean? = null,
    val attach: String? = null,
    val source: Int? = null,
    val titlebar: TitlebarBean? = null,
    var topicList: List<TopicBean>? = null,
    val count: Int? = null,
    val showPrice: Boolean? = null,
    val showStock: Boolean? = null,
    val showSubPrice: Boolean? = null,
    val showSubtitle: Boolean? = null,
    val showTag: Boolean? = null,
    val isAgentShow: Int? = null,
    val itemType: Int? = null,
    val itemIds: List<String>? = null,
    val categoryIds: ShopCategoryIdsBean? = null,
    //---------------商品--------------------------
    var shopList: List<ShopBean>? = null,

    // 积分
    val showInfo: ShowInfoBean? = null,
    var pointsMallList: List<PointsMallBean>? = null,
    var integralTitle: String? = null,
    val nav: NavBean? = null,
    val vodConfig: VodConfigBean? = null,
    val topicConfig: TopicConfigBean? = null,
    val channelConfig: ChannelConfigBean? = null,
    val swiper: SwiperConfigBean? = null, // 轮播图配置
    // 组合卡券列表
    var combinationList: List<CombinationCardBean>? = null,
    var topicShowRuleList: List<String>? = null,
    //---------------广告--------------------------
    val imgUrl: String? = null,
    val link: String? = null,
    val linkType: Int? = null,
    val adType: String? = null,
    val skinColor: String? = null,
    val skinCover: String? = null,
    val adProvider: String? = null,
    val placementId: String? = null,
    val appId: String? = null,
    val appUsername: String? = null,
    val adSourceType: String? = null,
    val startupTopicId: String? = null, //开屏广告指定专题id
    val startupContentType: String? = null,
    val startupTopicSourceType: String? = null,
    val startupTopicStatus: List<String>? = null,

    //---------------投放专题--------------------------
    val startupTopicItem: TopicBean? = null,

    val status: Int? = null,
)
