// Stand-in for the DJX SDK's preload callback.
package com.bytedance.sdk.djx.core.vod;

public interface IPreloadCallback<T> {
    void onSuccess(T item, String key, String videoId, String localPath);

    void onFailure(T item);
}
