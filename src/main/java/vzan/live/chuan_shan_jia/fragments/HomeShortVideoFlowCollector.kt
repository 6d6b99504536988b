/*
 * Forwards each emitted Boolean, with its host fragment, to HomeShortVideoFragment.applyTabState.
 */
package vzan.live.chuan_shan_jia.fragments

import kotlinx.coroutines.flow.FlowCollector

class HomeShortVideoFlowCollector(
    private val host: HomeShortVideoFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        HomeShortVideoFragment.applyTabState(host, value)
    }
}
