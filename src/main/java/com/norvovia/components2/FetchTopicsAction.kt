/*
 * Packages a topics fetch as a suspend (CoroutineScope) -> Unit value that forwards every captured
 * field to FollowController.fetchTopics when invoked, so the call and its ten shared
 * AggregationState objects can be handed around before running.
 */
package com.norvovia.components2

import kotlinx.coroutines.CoroutineScope

/**
 * Query sits between pageState and categoryState in this constructor, an order that differs from
 * the other actions.
 */
internal class FetchTopicsAction(
    private val `$category`: String,
    private val `$type`: String,
    private val topicState: AggregationState,
    private val channelState: AggregationState,
    private val vodState: AggregationState,
    private val miniState: AggregationState,
    private val pageState: AggregationState,
    private val query: String,
    private val categoryState: AggregationState,
    private val channelListState: AggregationState,
    private val vodTypeState: AggregationState,
    private val miniListState: AggregationState,
    private val topicListState: AggregationState
) : suspend (CoroutineScope) -> Unit {

   override suspend fun invoke(scope: CoroutineScope) {
        // Named arguments keep that differing constructor order from misrouting the same-typed
        // states. The force parameter is always false from this action, and the scope received by
        // invoke goes unused.
        FollowController.fetchTopics(
            category = `$category`,
            type = `$type`,
            topicState = topicState,
            channelState = channelState,
            vodState = vodState,
            miniState = miniState,
            pageState = pageState,
            query = query,
            categoryState = categoryState,
            channelListState = channelListState,
            vodTypeState = vodTypeState,
            miniListState = miniListState,
            topicListState = topicListState,
            force = false
        )
    }
}
