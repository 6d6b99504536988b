/*
 * Holds one JSON-decoded record as a single flat set of properties. Every property is nullable and
 * defaults to null, so a record fills only the fields its keys supply and leaves the rest null.
 * Gson maps JSON keys to properties by field name, except videoCoverType, which is read from the
 * key coverType. Equality and hashing are written by hand and walk every constructor property in
 * declaration order, so Compose, hash-based collections and any diffing code treat two instances
 * as equal only when every property matches. Six properties are var, and both checks read their
 * current values at call time.
 */
package com.norvovia.bean

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName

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
    @SerializedName("coverType")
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
) {

    // Compares the constructor properties one by one and returns false at the first that differs,
    // so a mismatch near the top ends the walk early. Each != is Kotlin's null-safe equality: two
    // nulls match, null never matches a value, and otherwise the property type's own equals
    // decides.
    override fun equals(other: Any?): Boolean {
        // The same reference is trivially equal, so the whole property walk is skipped.
        if (this === other) {
            return true
        }
        // This also returns false for null, since null is not a DataBean. The smart cast here lets
        // the later lines read other's properties directly.
        if (other !is DataBean) {
            return false
        }
        // A Boolean? has three distinct states, so a key missing from the JSON (null) does not
        // match an explicit false.
        if (error != other.error) {
            return false
        }
        if (version != other.version) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (showUser != other.showUser) {
            return false
        }
        if (showViews != other.showViews) {
            return false
        }
        // Nested beans are compared with whatever equality their own class defines. If that class
        // keeps reference equality, two separately parsed copies with identical content differ
        // here.
        if (pos != other.pos) {
            return false
        }
        if (placeholderText != other.placeholderText) {
            return false
        }
        if (searchStyle != other.searchStyle) {
            return false
        }
        if (bgColor != other.bgColor) {
            return false
        }
        if (borderColor != other.borderColor) {
            return false
        }
        if (borderStyle != other.borderStyle) {
            return false
        }
        if (textPosition != other.textPosition) {
            return false
        }
        if (content != other.content) {
            return false
        }
        if (component != other.component) {
            return false
        }
        // List equality is element by element and depends on order, so [a, b] and [b, a] differ.
        // An empty list and null also differ.
        if (list != other.list) {
            return false
        }
        if (guess != other.guess) {
            return false
        }
        if (searchBox != other.searchBox) {
            return false
        }
        if (searchBoxStyle != other.searchBoxStyle) {
            return false
        }
        if (sliderStyle != other.sliderStyle) {
            return false
        }
        if (searchIconList != other.searchIconList) {
            return false
        }
        if (searchIconColor != other.searchIconColor) {
            return false
        }
        if (guessTagList != other.guessTagList) {
            return false
        }
        if (sliderImageList != other.sliderImageList) {
            return false
        }
        if (componentStyle != other.componentStyle) {
            return false
        }
        if (videoUrl != other.videoUrl) {
            return false
        }
        // videoCoverType is filled from the JSON key coverType through @SerializedName.
        if (videoCoverType != other.videoCoverType) {
            return false
        }
        if (thumbnail != other.thumbnail) {
            return false
        }
        if (notice != other.notice) {
            return false
        }
        if (iconType != other.iconType) {
            return false
        }
        if (icon != other.icon) {
            return false
        }
        if (jump != other.jump) {
            return false
        }
        if (bgType != other.bgType) {
            return false
        }
        if (bgImage != other.bgImage) {
            return false
        }
        if (textColor != other.textColor) {
            return false
        }
        if (showSet != other.showSet) {
            return false
        }
        if (bindRuleSet != other.bindRuleSet) {
            return false
        }
        if (pageContentConfig != other.pageContentConfig) {
            return false
        }
        if (agentIdConfig != other.agentIdConfig) {
            return false
        }
        if (showType != other.showType) {
            return false
        }
        // CoverType is a separate property read from the key CoverType. Gson matches names
        // case-sensitively, so the two covers are set and compared independently.
        if (CoverType != other.CoverType) {
            return false
        }
        if (defaultImg != other.defaultImg) {
            return false
        }
        if (showTitle != other.showTitle) {
            return false
        }
        if (showMore != other.showMore) {
            return false
        }
        if (moreText != other.moreText) {
            return false
        }
        if (moreTextColor != other.moreTextColor) {
            return false
        }
        if (showSubscript != other.showSubscript) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (moreJumpType != other.moreJumpType) {
            return false
        }
        if (moreJumpData != other.moreJumpData) {
            return false
        }
        if (attach != other.attach) {
            return false
        }
        if (source != other.source) {
            return false
        }
        if (titlebar != other.titlebar) {
            return false
        }
        // topicList is a var. Reassigning it after the instance is stored as a key in a HashMap or
        // HashSet changes both this result and the hash, and later lookups can then miss the
        // entry.
        if (topicList != other.topicList) {
            return false
        }
        if (count != other.count) {
            return false
        }
        if (showPrice != other.showPrice) {
            return false
        }
        if (showStock != other.showStock) {
            return false
        }
        if (showSubPrice != other.showSubPrice) {
            return false
        }
        if (showSubtitle != other.showSubtitle) {
            return false
        }
        if (showTag != other.showTag) {
            return false
        }
        if (isAgentShow != other.isAgentShow) {
            return false
        }
        if (itemType != other.itemType) {
            return false
        }
        if (itemIds != other.itemIds) {
            return false
        }
        if (categoryIds != other.categoryIds) {
            return false
        }
        // shopList is also a var and behaves like topicList above. The same holds for
        // pointsMallList, integralTitle, combinationList and topicShowRuleList below.
        if (shopList != other.shopList) {
            return false
        }
        if (showInfo != other.showInfo) {
            return false
        }
        if (pointsMallList != other.pointsMallList) {
            return false
        }
        if (integralTitle != other.integralTitle) {
            return false
        }
        if (nav != other.nav) {
            return false
        }
        if (vodConfig != other.vodConfig) {
            return false
        }
        if (topicConfig != other.topicConfig) {
            return false
        }
        if (channelConfig != other.channelConfig) {
            return false
        }
        if (swiper != other.swiper) {
            return false
        }
        if (combinationList != other.combinationList) {
            return false
        }
        if (topicShowRuleList != other.topicShowRuleList) {
            return false
        }
        if (imgUrl != other.imgUrl) {
            return false
        }
        if (link != other.link) {
            return false
        }
        if (linkType != other.linkType) {
            return false
        }
        if (adType != other.adType) {
            return false
        }
        if (skinColor != other.skinColor) {
            return false
        }
        if (skinCover != other.skinCover) {
            return false
        }
        if (adProvider != other.adProvider) {
            return false
        }
        if (placementId != other.placementId) {
            return false
        }
        if (appId != other.appId) {
            return false
        }
        if (appUsername != other.appUsername) {
            return false
        }
        if (adSourceType != other.adSourceType) {
            return false
        }
        if (startupTopicId != other.startupTopicId) {
            return false
        }
        if (startupContentType != other.startupContentType) {
            return false
        }
        if (startupTopicSourceType != other.startupTopicSourceType) {
            return false
        }
        if (startupTopicStatus != other.startupTopicStatus) {
            return false
        }
        // startupTopicItem is compared through TopicBean's own equals, the same way as the entries
        // inside topicList.
        if (startupTopicItem != other.startupTopicItem) {
            return false
        }
        if (status != other.status) {
            return false
        }
        // Reaching this line means every constructor property matched.
        return true
    }


    // Folds the property hashes in the same order as equals, multiplying the running result by 31
    // before adding each one, and a null property contributes 0. Equal instances must produce
    // equal hashes. Any new constructor property therefore needs a line both here and in equals. A
    // field hashed here but left out of equals breaks that contract. Int arithmetic wraps silently
    // on overflow, so after many steps the value is effectively arbitrary but still deterministic.
    override fun hashCode(): Int {
        // The seed uses the JVM Boolean hash: 1231 for true, 1237 for false and 0 for null. For
        // example, error = true starts the result at 1231.
        var result = error?.hashCode() ?: 0
        // An Int? adds its value directly, which equals Int.hashCode. Continuing the example,
        // version = 2 gives 31 * 1231 + 2 = 38163.
        result = 31 * result + (version ?: 0)
        // With type null the step adds 0, giving 31 * 38163 = 1183053. Each field's weight depends
        // on its position, so swapping values between two Int fields usually changes the hash.
        result = 31 * result + (type ?: 0)
        result = 31 * result + (showUser?.hashCode() ?: 0)
        result = 31 * result + (showViews?.hashCode() ?: 0)
        result = 31 * result + (pos?.hashCode() ?: 0)
        result = 31 * result + (placeholderText?.hashCode() ?: 0)
        result = 31 * result + (searchStyle ?: 0)
        result = 31 * result + (bgColor?.hashCode() ?: 0)
        result = 31 * result + (borderColor?.hashCode() ?: 0)
        result = 31 * result + (borderStyle ?: 0)
        result = 31 * result + (textPosition ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (component?.hashCode() ?: 0)
        // Lists hash by the List contract, which combines the element hashes in order. An empty
        // list hashes to 1 while null contributes 0, matching the way equals tells them apart.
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
        // videoCoverType and CoverType sit at different positions here. Equal values in the two
        // therefore still weigh differently in the result.
        result = 31 * result + (videoCoverType ?: 0)
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (notice?.hashCode() ?: 0)
        result = 31 * result + (iconType?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (jump ?: 0)
        result = 31 * result + (bgType ?: 0)
        result = 31 * result + (bgImage?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (showSet?.hashCode() ?: 0)
        result = 31 * result + (bindRuleSet?.hashCode() ?: 0)
        result = 31 * result + (pageContentConfig?.hashCode() ?: 0)
        result = 31 * result + (agentIdConfig?.hashCode() ?: 0)
        result = 31 * result + (showType ?: 0)
        result = 31 * result + (CoverType ?: 0)
        result = 31 * result + (defaultImg?.hashCode() ?: 0)
        result = 31 * result + (showTitle?.hashCode() ?: 0)
        result = 31 * result + (showMore?.hashCode() ?: 0)
        result = 31 * result + (moreText?.hashCode() ?: 0)
        result = 31 * result + (moreTextColor?.hashCode() ?: 0)
        result = 31 * result + (showSubscript?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (moreJumpType ?: 0)
        result = 31 * result + (moreJumpData?.hashCode() ?: 0)
        result = 31 * result + (attach?.hashCode() ?: 0)
        result = 31 * result + (source ?: 0)
        result = 31 * result + (titlebar?.hashCode() ?: 0)
        // Like equals, this reads the current topicList. Reassigning it changes the hash of an
        // instance that may already be stored in a hash-based collection.
        result = 31 * result + (topicList?.hashCode() ?: 0)
        result = 31 * result + (count ?: 0)
        result = 31 * result + (showPrice?.hashCode() ?: 0)
        result = 31 * result + (showStock?.hashCode() ?: 0)
        result = 31 * result + (showSubPrice?.hashCode() ?: 0)
        result = 31 * result + (showSubtitle?.hashCode() ?: 0)
        result = 31 * result + (showTag?.hashCode() ?: 0)
        result = 31 * result + (isAgentShow ?: 0)
        result = 31 * result + (itemType ?: 0)
        result = 31 * result + (itemIds?.hashCode() ?: 0)
        result = 31 * result + (categoryIds?.hashCode() ?: 0)
        // shopList is hashed through its elements' hashCode, so those element classes need to hash
        // consistently with their own equals.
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
        result = 31 * result + (linkType ?: 0)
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
        // startupTopicItem contributes TopicBean's own hashCode, or 0 when absent.
        result = 31 * result + (startupTopicItem?.hashCode() ?: 0)
        result = 31 * result + (status ?: 0)
        // The result may be negative after wrapping, and hash-based collections accept any Int.
        return result
    }
}
