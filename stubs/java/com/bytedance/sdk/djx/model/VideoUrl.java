// Stand-in for the DJX SDK's direct video url (none: the SDK serves no feed).
package com.bytedance.sdk.djx.model;

public class VideoUrl {
    public String getFileHash() {
        return null;
    }

    public String getUrl() {
        return null;
    }
}
