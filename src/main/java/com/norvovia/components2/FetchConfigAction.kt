/*
 * Wraps a single call to FollowController.fetchConfig as a suspend function object over
 * CoroutineScope, so a caller can capture every argument now and run the fetch later inside any
 * coroutine.
 */
package com.norvovia.components2

import kotlinx.coroutines.CoroutineScope

/**
 * Holds the category, type and key strings plus ten AggregationState values, all handed to
 * fetchConfig unchanged.
 */
internal class FetchConfigAction(
    private val `$category`: String,
    private val `$type`: String,
    private val `$topicState`: AggregationState,
    private val `$channelState`: AggregationState,
    private val `$vodState`: AggregationState,
    private val `$miniState`: AggregationState,
    private val `$key`: String,
    private val `$pageState`: AggregationState,
    private val `$categoryState`: AggregationState,
    private val `$channelListState`: AggregationState,
    private val `$vodTypeState`: AggregationState,
    private val `$miniListState`: AggregationState,
    private val `$topicListState`: AggregationState
) : suspend (CoroutineScope) -> Unit {

   override suspend fun invoke(scope: CoroutineScope): Unit {
        // Arguments are positional and follow the constructor order; because ten of them share the
        // AggregationState type, a swap would still compile. The trailing argument is fixed to
        // false, and the scope passed to invoke is never forwarded.
        FollowController.fetchConfig(`$category`, `$type`, `$topicState`, `$channelState`, `$vodState`, `$miniState`, `$key`, `$pageState`, `$categoryState`, `$channelListState`, `$vodTypeState`, `$miniListState`, `$topicListState`, false)
    }
}
