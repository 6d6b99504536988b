/*
 * Sealed set of home feed entry kinds; each variant wraps its own data.
 */
package com.norvovia.components

import com.norvovia.bean.CombinationItemBean
import com.norvovia.bean.ShopBean
import com.norvovia.bean.TopicBean

/**
 * Being sealed, a when over these three variants needs no else branch.
 */
sealed class HomeFeedItem {
    data class PicImage(val item: CombinationItemBean) : HomeFeedItem()
    data class ShopProducts(val products: List<ShopBean>) : HomeFeedItem()
    data class LiveTopic(val topic: TopicBean) : HomeFeedItem()
}
