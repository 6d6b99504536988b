/*
 * Suspend function object that hands a refresh of the follow data to FollowController.refreshData,
 * forwarding its captured ids and state holders with a final flag of false.
 */
package com.norvovia.components2

import kotlinx.coroutines.CoroutineScope

class RefreshLambda(
    private val fromId: String,
    private val type: String,
    private val pageIndexState: AggregationState,
    private val loadingState: AggregationState,
    private val aggregatedFollowsState: AggregationState,
    private val joinedTopicsResponseState: AggregationState,
    private val bannerBeansState: AggregationState,
    private val channelId: String,
    private val ranksInfoState: AggregationState,
    private val hasMoreChannelState: AggregationState,
    private val hasMoreTopicState: AggregationState,
    private val hasMoreMiniState: AggregationState,
    private val loadingTopicState: AggregationState,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Unlike LoadTaskLambda, this does not reset the page index or set loading itself before
     * delegating.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Argument order follows refreshData rather than this constructor, and the final flag is
        // false where LoadTaskLambda passes true to loadData.
        FollowController.refreshData(
            fromId,
            type,
            pageIndexState,
            loadingState,
            aggregatedFollowsState,
            joinedTopicsResponseState,
            bannerBeansState,
            channelId,
            ranksInfoState,
            hasMoreChannelState,
            hasMoreTopicState,
            hasMoreMiniState,
            loadingTopicState,
            false,
        )
    }
}
