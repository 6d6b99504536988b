/*
 * Suspend function object that runs a first-page load of the follow data, passing its captured ids
 * and state holders to FollowController after resetting paging and turning loading on.
 */
package com.norvovia.components2

import kotlinx.coroutines.CoroutineScope

/**
 * Every value is captured once at construction and read only inside invoke.
 */
class LoadTaskLambda(
    private val pageIndexState: AggregationState,
    private val loadingState: AggregationState,
    private val fromId: String,
    private val type: String,
    private val aggregatedFollowsState: AggregationState,
    private val joinedTopicsResponseState: AggregationState,
    private val channelId: String,
    private val bannerBeansState: AggregationState,
    private val ranksInfoState: AggregationState,
    private val hasMoreChannelState: AggregationState,
    private val hasMoreTopicState: AggregationState,
    private val hasMoreMiniState: AggregationState,
    private val loadingTopicState: AggregationState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Restart from the first page and show the loading state before loading.
        FollowController.setPageIndex(pageIndexState, 1)
        FollowController.setLoading(loadingState, true)
        // Arguments follow loadData's parameter order, which differs from this constructor's
        // order, so match them by name when editing; the last argument is passed as true.
        FollowController.loadData(
            fromId,
            type,
            aggregatedFollowsState,
            pageIndexState,
            loadingState,
            joinedTopicsResponseState,
            channelId,
            bannerBeansState,
            ranksInfoState,
            hasMoreChannelState,
            hasMoreTopicState,
            hasMoreMiniState,
            loadingTopicState,
            true,
        )
    }
}
