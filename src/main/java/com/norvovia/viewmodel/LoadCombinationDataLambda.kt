/*
 * Loads the contents of one combination card inside a coroutine and writes the result back onto
 * the card bean. invoke picks a branch from the card's model and source: live cards fetch topic
 * items, and recommend cards with source "shop" fetch shop items. Both branches read followInfo
 * from the view model's current UI state at the moment they run. Both rethrow
 * CancellationException so the enclosing scope can stop the work, while other exceptions are
 * logged.
 */
package com.norvovia.viewmodel

import app.api.HomeManager
import app.util2.Logger2
import com.norvovia.bean.CombinationCardBean
import com.norvovia.bean.TempJsonBean
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Implements a suspend function type, so an instance can be passed wherever a suspend block taking
 * a CoroutineScope is expected; the scope argument itself is never used.
 */
class LoadCombinationDataLambda(
    private val card: CombinationCardBean,
    private val viewModel: NativeHomeViewModel,
    private val zbId: String,
    private val component: TempJsonBean,
    private val cardIndex: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when {
            // The live check comes first, so a card with model "live" never reaches the shop
            // branch, whatever its source.
            card.model == "live" -> liveBranch()
            card.model == "recommend" && card.source == "shop" -> shopBranch()
            else -> return  // 其他 model/source 不处理
        }
    }

    private suspend fun shopBranch() {
        val followInfo = viewModel.uiState().value.followInfo
        val inuse = viewModel.uiState().value.inuseTemplateBean
        // applyid == 16 表示泛化店铺模板
        val generalizeShopTemplate = inuse?.applyid == 16
        val productIdStr = card.itemIds?.joinToString(",") ?: ""
        // With no item ids the branch returns without touching shopItems, so any earlier list
        // stays on the card.
        if (productIdStr.isBlank()) return

        try {
            val params = hashMapOf(
                "ZbId" to zbId,
                "ProductIdStr" to productIdStr,
                "isGeneralizeShopTemplate" to generalizeShopTemplate.toString(),
                "categoryId" to (followInfo?.agentCategoryId ?: ""),
                "indexVerId" to (card.guid ?: "")
            )
            Logger2.log("loadCombinationData shop request: componentId=${component.id}, cardIndex=$cardIndex, productIds=$productIdStr")
            val shopResponse = HomeManager.getShopList(params)
            // An unsuccessful response also leaves shopItems unchanged.
            if (!shopResponse.isSuccess) return

            // storeDisplay != false，null 或 true 视为展示
            var items = shopResponse.dataBean?.filter { it.storeDisplay != false } ?: emptyList()
            val showRule = card.showRule
            // A nonzero showRule narrows the result to ids returned by the keyword request for the
            // followed store; null or 0 keeps every displayable item.
            if (showRule != null && showRule != 0) {
                val followStoreId = followInfo?.followStoreId
                // Without an agent or a real followed store the card is cleared rather than shown
                // unfiltered.
                if (followInfo?.agentId.isNullOrBlank() || followStoreId.isNullOrBlank()
                    || followStoreId == "0") {
                    card.shopItems = emptyList()
                    return
                }
                try {
                    val proIds = card.itemIds?.joinToString(",") ?: ""
                    if (proIds.isBlank()) {
                        card.shopItems = emptyList()
                        return
                    }
                    val keywordParams = hashMapOf(
                        "zbId" to zbId,
                        "storeId" to followStoreId,
                        "proIds" to proIds,
                        "agentCategoryId" to (followInfo?.agentCategoryId ?: "")
                    )
                    val keywordResponse = HomeManager.getKeywordList(keywordParams)
                    if (keywordResponse.isSuccess) {
                        val ids = keywordResponse.dataBean
                        // Ids are converted with toString before matching, e.g. ids 5 and 7 keep
                        // only items whose id is "5" or "7"; a null or empty id list yields no
                        // items.
                        items = if (!ids.isNullOrEmpty()) {
                            val idSet = ids.map { it.toString() }.toSet()
                            items.filter { it.id in idSet }
                        } else emptyList()
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Logger2.log("getMainPageProductIds error: $e")
                }
            }
            // Groups items in pairs, e.g. five items become [a,b], [c,d], [e].
            card.shopItems = items.chunked(2)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.log("loadCombinationData shop error: componentId=${component.id}, cardIndex=$cardIndex, error=$e")
        }
    }

    private suspend fun liveBranch() {
        val followInfo = viewModel.uiState().value.followInfo
        // With showRule 1, topics are only loaded when an agent id is known.
        if (card.showRule == 1 && followInfo?.agentId.isNullOrBlank()) {
            card.topicItems = emptyList()
            return
        }
        val tpIds = card.items?.mapNotNull { it.id }?.joinToString(",") ?: ""
        // A missing source defaults to "2", and that source requires topic ids.
        val source = card.source ?: "2"
        if (source == "2" && tpIds.isBlank()) {
            card.topicItems = emptyList()
            return
        }

        val params = hashMapOf(
            "agentId" to (followInfo?.agentId ?: "0"),
            "zbId" to zbId,
            "source" to source,
            "liveStatus" to (card.liveStatus ?: emptyList()).joinToString(","),
            "isOpenAgentVisible" to (card.showRule == 1).toString(),
            "isPv" to "false",
            "itemType" to "0",
            "showNum" to "50",
            "tpIds" to tpIds
        )
        try {
            val topicResponse = HomeManager.getTopicListByParams(params)
            if (topicResponse.isSuccess) {
                // Maps each original item id to its cover, so returned topics with a null newCover
                // get the card's cover back; items without an id are skipped, and for duplicate
                // ids the last one wins.
                val originalCoverMap = card.items?.mapNotNull { item ->
                    item.id?.let { it to item.newCover }
                }?.toMap() ?: emptyMap()
                card.topicItems = topicResponse.dataBean?.map { topic ->
                    val originalCover = originalCoverMap[topic.id]
                    if (topic.newCover == null && originalCover != null) {
                        topic.copy(newCover = originalCover)
                    } else topic
                } ?: emptyList()
            } else {
                card.topicItems = emptyList()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Unlike the shop branch, a failure here clears topicItems.
            card.topicItems = emptyList()
            Logger2.log("getMicroPageTp error: $e")
        }
    }
}
