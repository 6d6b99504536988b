// Stand-in for the DJX SDK's feed item (empty: the SDK serves no feed).
package com.bytedance.sdk.djx.model;

import java.util.List;

public class Feed {
    public VideoM getVideoModel() {
        return null;
    }

    public Video getVideo() {
        return null;
    }

    public String getVideoId() {
        return null;
    }

    public static class Video {
        public List<VideoUrl> getVideoUrls() {
            return null;
        }
    }
}
