/*
 * Defers a call to FollowController.fetchData by capturing its arguments, including a DataBean and
 * a query string, in a suspend (CoroutineScope) -> Unit object; invoking it runs the fetch in
 * whichever coroutine the caller supplies.
 */
package com.norvovia.components2

import com.norvovia.bean.DataBean
import kotlinx.coroutines.CoroutineScope

internal class FetchDataAction(
    private val `$category`: String,
    private val `$type`: String,
    private val `$data`: DataBean,
    private val `$topicState`: AggregationState,
    private val `$channelState`: AggregationState,
    private val `$vodState`: AggregationState,
    private val `$miniState`: AggregationState,
    private val `$pageState`: AggregationState,
    private val `$categoryState`: AggregationState,
    private val query: String,
    private val `$channelListState`: AggregationState,
    private val `$vodTypeState`: AggregationState,
    private val `$miniListState`: AggregationState,
    private val `$topicListState`: AggregationState
    ) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) {
        // Positional order must match fetchData's parameters exactly, since same-typed states
        // could be swapped without a compile error. The last flag is fixed to true here, while the
        // config and topics actions pass false; the received scope is ignored.
        FollowController.fetchData(`$category`, `$type`, `$data`, `$topicState`, `$channelState`, `$vodState`, `$miniState`, `$pageState`, `$categoryState`, query, `$channelListState`, `$vodTypeState`, `$miniListState`, `$topicListState`, true)
    }
}
