// Stand-in for the DJX SDK's audio focus helper (takes no focus).
package com.bytedance.sdk.djx.utils;

public class AudioUtils {
    private static final AudioUtils INSTANCE = new AudioUtils();

    public static AudioUtils getInstance() {
        return INSTANCE;
    }

    public void addFocusChangeListener(IAudioFocusChangeListener listener) {
    }

    public void removeFocusChangeListener(IAudioFocusChangeListener listener) {
    }

    public void requestAudioFocus() {
    }

    public void abandonAudioFocus() {
    }

    public interface IAudioFocusChangeListener {
        void gain();

        void loss();

        void lossTransient();

        void lossTransientCanDuck();
    }
}
