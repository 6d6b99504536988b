// Stand-in for the DJX SDK's thumbnail sprite parser.
package com.bytedance.sdk.djx.proguard.thumb;

import com.bytedance.sdk.djx.model.ThumbM;
import com.ss.ttvideoengine.model.VideoModel;

import java.util.ArrayList;
import java.util.List;

public class ThumbParser {
    public static List<ThumbM> parse(VideoModel videoModel) {
        return new ArrayList<>();
    }
}
