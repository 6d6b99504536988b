// Stand-in for the DJX SDK's ad event listener.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public abstract class IDJXAdListener {
    public void onDJXAdFillFail(Map<String, ?> map) {
    }

    public void onDJXAdRequestFail(int code, String msg, Map<String, ?> map) {
    }

    public void onDJXAdRequest(Map<String, ?> map) {
    }

    public void onDJXAdRequestSuccess(Map<String, ?> map) {
    }

    public void onDJXAdShow(Map<String, ?> map) {
    }

    public void onDJXAdClicked(Map<String, ?> map) {
    }

    public void onDJXAdPlayStart(Map<String, ?> map) {
    }

    public void onDJXAdPlayComplete(Map<String, ?> map) {
    }

    public void onDJXAdPlayPause(Map<String, ?> map) {
    }

    public void onDJXAdPlayContinue(Map<String, ?> map) {
    }

    public void onRewardVerify(Map<String, ?> map) {
    }

    public void onSkippedVideo(Map<String, ?> map) {
    }
}
