// Stand-in for TTVideoEngine's video model.
package com.ss.ttvideoengine.model;

public class VideoModel {
    private VideoRef videoRef;

    public void setVideoRef(VideoRef videoRef) {
        this.videoRef = videoRef;
    }

    public String getJsonInfo() {
        return videoRef == null || videoRef.json == null ? null : videoRef.json.toString();
    }
}
