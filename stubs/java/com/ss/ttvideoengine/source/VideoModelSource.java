// Stand-in for TTVideoEngine's strategy source of a video model.
package com.ss.ttvideoengine.source;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.VideoModel;

public class VideoModelSource {
    public static class Builder {
        public Builder setVideoModel(VideoModel videoModel) {
            return this;
        }

        public Builder setVid(String vid) {
            return this;
        }

        public Builder setResolution(Resolution resolution) {
            return this;
        }

        public VideoModelSource build() {
            return new VideoModelSource();
        }
    }
}
