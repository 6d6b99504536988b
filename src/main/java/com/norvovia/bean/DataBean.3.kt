/*
 * Describes one configuration block decoded from JSON as a flat record of nullable fields, so a
 * key absent from the input leaves its field null and every reader must allow for that. Most
 * fields can only be read after construction. Six list or title fields are private vars that can
 * be replaced only through the setters at the end, and one private value is read through
 * isAgentShow(). A hand-written hashCode folds in every constructor property, including the
 * private ones, while equals, toString and copy come from the data class.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

@Immutable
data class DataBean(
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
    val sliderStyle: SliderStyleBean? = null,
    val searchIconList: List<SearchIconBean>? = null,
    val searchIconColor: String? = null,
    val guessTagList: List<GuessTagBean>? = null,
    val sliderImageList: List<SliderImageBean>? = null,
    val componentStyle: ComponentStyleBean? = null,
    val videoUrl: String? = null,
    @field:SerializedName("coverType")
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
    private var topicList: List<TopicBean>? = null,
    val count: Int? = null,
    val showPrice: Boolean? = null,
    val showStock: Boolean? = null,
    val showSubPrice: Boolean? = null,
    val showSubtitle: Boolean? = null,
    val showTag: Boolean? = null,
    private val isAgentShow: Int? = null,
    val itemType: Int? = null,
    val itemIds: List<String>? = null,
    val categoryIds: ShopCategoryIdsBean? = null,
    private var shopList: List<ShopBean>? = null,
    val showInfo: ShowInfoBean? = null,
    private var pointsMallList: List<PointsMallBean>? = null,
    private var integralTitle: String? = null,
    val nav: NavBean? = null,
    val vodConfig: VodConfigBean? = null,
    val topicConfig: TopicConfigBean? = null,
    val channelConfig: ChannelConfigBean? = null,
    val swiper: SwiperConfigBean? = null,
    private var combinationList: List<CombinationCardBean>? = null,
    private var topicShowRuleList: List<String>? = null,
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
    val startupTopicId: String? = null,
    val startupContentType: String? = null,
    val startupTopicSourceType: String? = null,
    val startupTopicStatus: List<String>? = null,
    val startupTopicItem: TopicBean? = null,
    val status: Int? = null,
) {

    // Each step multiplies the running value by 31 and adds the next property's hash, with null
    // counting as 0, and Int overflow wraps silently. Equals is still generated from the same
    // constructor properties. Hashes stay consistent with equals as long as this list adds no
    // property that equals ignores. A new parameter left out here still gives equal objects equal
    // hashes, but spreads them less evenly.
    override fun hashCode(): Int {
        // Seeding from error rather than a constant means an instance with every property null
        // hashes to 0. Booleans contribute the JVM Boolean hash, 1231 for true and 1237 for false,
        // so error = true alone starts at 1231 and is then multiplied by 31 ninety more times with
        // wrap-around.
        var result = error?.hashCode() ?: 0
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (showUser?.hashCode() ?: 0)
        result = 31 * result + (showViews?.hashCode() ?: 0)
        result = 31 * result + (pos?.hashCode() ?: 0)
        result = 31 * result + (placeholderText?.hashCode() ?: 0)
        result = 31 * result + (searchStyle?.hashCode() ?: 0)
        result = 31 * result + (bgColor?.hashCode() ?: 0)
        result = 31 * result + (borderColor?.hashCode() ?: 0)
        result = 31 * result + (borderStyle?.hashCode() ?: 0)
        result = 31 * result + (textPosition?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (component?.hashCode() ?: 0)
        result = 31 * result + (list?.hashCode() ?: 0)
        result = 31 * result + (guess?.hashCode() ?: 0)
        result = 31 * result + (searchBox?.hashCode() ?: 0)
        result = 31 * result + (searchBoxStyle?.hashCode() ?: 0)
        result = 31 * result + (sliderStyle?.hashCode() ?: 0)
        result = 31 * result + (searchIconList?.hashCode() ?: 0)
        result = 31 * result + (searchIconColor?.hashCode() ?: 0)
        result = 31 * result + (guessTagList?.hashCode() ?: 0)
        result = 31 * result + (sliderImageList?.hashCode() ?: 0)
        result = 31 * result + (componentStyle?.hashCode() ?: 0)
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        result = 31 * result + (videoCoverType?.hashCode() ?: 0)
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (notice?.hashCode() ?: 0)
        result = 31 * result + (iconType?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (jump?.hashCode() ?: 0)
        result = 31 * result + (bgType?.hashCode() ?: 0)
        result = 31 * result + (bgImage?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (showSet?.hashCode() ?: 0)
        result = 31 * result + (bindRuleSet?.hashCode() ?: 0)
        result = 31 * result + (pageContentConfig?.hashCode() ?: 0)
        result = 31 * result + (agentIdConfig?.hashCode() ?: 0)
        result = 31 * result + (showType?.hashCode() ?: 0)
        result = 31 * result + (CoverType?.hashCode() ?: 0)
        result = 31 * result + (defaultImg?.hashCode() ?: 0)
        result = 31 * result + (showTitle?.hashCode() ?: 0)
        result = 31 * result + (showMore?.hashCode() ?: 0)
        result = 31 * result + (moreText?.hashCode() ?: 0)
        result = 31 * result + (moreTextColor?.hashCode() ?: 0)
        result = 31 * result + (showSubscript?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (moreJumpType?.hashCode() ?: 0)
        result = 31 * result + (moreJumpData?.hashCode() ?: 0)
        result = 31 * result + (attach?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (titlebar?.hashCode() ?: 0)
        // topicList and the other settable private vars (shopList, pointsMallList, integralTitle,
        // combinationList, topicShowRuleList) take part in the hash, so a setter call changes
        // hashCode. Don't mutate an instance while it is in a HashSet or used as a HashMap key, or
        // lookups will miss it.
        result = 31 * result + (topicList?.hashCode() ?: 0)
        result = 31 * result + (count?.hashCode() ?: 0)
        result = 31 * result + (showPrice?.hashCode() ?: 0)
        result = 31 * result + (showStock?.hashCode() ?: 0)
        result = 31 * result + (showSubPrice?.hashCode() ?: 0)
        result = 31 * result + (showSubtitle?.hashCode() ?: 0)
        result = 31 * result + (showTag?.hashCode() ?: 0)
        result = 31 * result + (isAgentShow?.hashCode() ?: 0)
        result = 31 * result + (itemType?.hashCode() ?: 0)
        result = 31 * result + (itemIds?.hashCode() ?: 0)
        result = 31 * result + (categoryIds?.hashCode() ?: 0)
        result = 31 * result + (shopList?.hashCode() ?: 0)
        result = 31 * result + (showInfo?.hashCode() ?: 0)
        result = 31 * result + (pointsMallList?.hashCode() ?: 0)
        result = 31 * result + (integralTitle?.hashCode() ?: 0)
        result = 31 * result + (nav?.hashCode() ?: 0)
        result = 31 * result + (vodConfig?.hashCode() ?: 0)
        result = 31 * result + (topicConfig?.hashCode() ?: 0)
        result = 31 * result + (channelConfig?.hashCode() ?: 0)
        result = 31 * result + (swiper?.hashCode() ?: 0)
        result = 31 * result + (combinationList?.hashCode() ?: 0)
        result = 31 * result + (topicShowRuleList?.hashCode() ?: 0)
        result = 31 * result + (imgUrl?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (linkType?.hashCode() ?: 0)
        result = 31 * result + (adType?.hashCode() ?: 0)
        result = 31 * result + (skinColor?.hashCode() ?: 0)
        result = 31 * result + (skinCover?.hashCode() ?: 0)
        result = 31 * result + (adProvider?.hashCode() ?: 0)
        result = 31 * result + (placementId?.hashCode() ?: 0)
        result = 31 * result + (appId?.hashCode() ?: 0)
        result = 31 * result + (appUsername?.hashCode() ?: 0)
        result = 31 * result + (adSourceType?.hashCode() ?: 0)
        result = 31 * result + (startupTopicId?.hashCode() ?: 0)
        result = 31 * result + (startupContentType?.hashCode() ?: 0)
        result = 31 * result + (startupTopicSourceType?.hashCode() ?: 0)
        result = 31 * result + (startupTopicStatus?.hashCode() ?: 0)
        result = 31 * result + (startupTopicItem?.hashCode() ?: 0)
        // status is folded in last, so an instance whose only non-null property is status = 5
        // hashes to exactly 5. One with only startupTopicItem set, hashing to h, gives 31 * h.
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    // Exposes the private isAgentShow value for reading only and returns null when the JSON
    // omitted it; with no setter, it is fixed at construction.
    fun isAgentShow(): Int? {
        return isAgentShow
    }

    // Each setter swaps the whole reference, null included, and stores the given list without
    // copying or merging it, so later changes to a mutable list passed in show through this
    // instance. A copy() taken earlier keeps the old value, while one taken afterwards carries the
    // new one.
    fun setCombinationList(combinationList: List<CombinationCardBean>?) {
        this.combinationList = combinationList
    }

    // Replaces integralTitle outright; passing null clears it.
    fun setIntegralTitle(integralTitle: String?) {
        this.integralTitle = integralTitle
    }

    fun setPointsMallList(pointsMallList: List<PointsMallBean>?) {
        this.pointsMallList = pointsMallList
    }

    fun setShopList(shopList: List<ShopBean>?) {
        this.shopList = shopList
    }

    // Replacing topicList changes both equals and hashCode for this instance, as the other setters
    // do.
    fun setTopicList(topicList: List<TopicBean>?) {
        this.topicList = topicList
    }

    // The strings are stored as given; nothing here checks or deduplicates them, so duplicates
    // pass through.
    fun setTopicShowRuleList(topicShowRuleList: List<String>?) {
        this.topicShowRuleList = topicShowRuleList
    }
}
