/*
 * Builds live-page links for topics and works out the share id that goes into them, taking it from
 * forced follow info or from the caller's loader.
 */
package app.scan

import com.norvovia.bean.FollowInfoBean
import com.norvovia.bean.TopicBean
import java.net.URLEncoder

object ContentAggregationTopicLinkResolver {

    fun buildLiveLink(
        topic: TopicBean,
        anchorShareId: String?,
        version: Long,
    ): String? {
        // Lowercase id wins over Id; with neither, no link is built.
        val targetId = topic.id ?: topic.Id ?: return null
        // A null IsGotoIntroduce counts as false, so the page path is used.
        val base = if (topic.IsGotoIntroduce == true && topic.types == 0) {
            "/live/LiveIntroduce-$targetId"
        } else {
            "/live/page/$targetId"
        }
        // A null share id still yields both parameters, just blank.
        val encodedShareId = URLEncoder.encode(anchorShareId ?: "", "UTF-8")
        return "$base?shauid=$encodedShareId&v=$version&agt=$encodedShareId"
    }

    // Uses the given follow info when forced; otherwise loads it by show id, failing if none is available yet.
    suspend fun resolveFollowShareId(
        hasForcedFollowInfo: Boolean,
        followInfoBean: FollowInfoBean?,
        showId: String?,
        getFollowInfo: suspend (String) -> FollowInfoBean?,
    ): String? {
        if (hasForcedFollowInfo) {
            // A null bean gives null here without calling the loader.
            return followInfoBean?.followShareId
        }
        if (!showId.isNullOrBlank()) {
            return getFollowInfo(showId)?.followShareId
        }
        throw IllegalStateException("\u76f4\u64ad\u95f4\u4fe1\u606f\u5c1a\u672a\u5c31\u7eea\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
    }
}
