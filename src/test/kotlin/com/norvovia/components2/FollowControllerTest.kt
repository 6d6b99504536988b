package com.norvovia.components2

import app.util2.VzanSPUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The aggregation page's topic tab: one category's topics of the room come from the server replacement, page by page. */
@RunWith(RobolectricTestRunner::class)
class FollowControllerTest {
    @Test
    fun fetchTopicsLoadsTheCategorysTopicsOfTheRoom() = runBlocking {
        // Topics are read for the room stored as the H5 zbid.
        VzanSPUtils.setH5ZbId("1001")
        val state = AggregationState()
        FollowController.fetchTopics("11", "topic", state, state, state, state, state, "", state, state, state, state, state, true)
        assertEquals(listOf("春季上新"), state.getTopicList().map { it.title })
        assertEquals(false, state.getTopicHasMore())
        // After one page the next page is 2, and hasMore is false because the server had no more.
        assertEquals(2, state.getTopicPage())
    }
}
