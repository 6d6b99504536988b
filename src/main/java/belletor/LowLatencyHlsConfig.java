/*
 * Default settings for low-latency HLS playback rate control, disabled by default, including
 * stable and unstable lists of PlaybackRatePolicyConfig entries.
 */
package belletor;

import java.util.ArrayList;
import java.util.List;

public class LowLatencyHlsConfig {
    public static class PlaybackRatePolicySet {
        public List<PlaybackRatePolicyConfig> stable = new ArrayList<>();
        public List<PlaybackRatePolicyConfig> unstable = new ArrayList<>();

        public PlaybackRatePolicySet() {
            // In each list, the first two arguments of successive entries run 0 to 1, 1 to 2, and
            // 2 to Integer.MAX_VALUE. The unstable entries use values one higher than the stable
            // ones in the last two arguments, for example 6,4 against 5,3.
            stable.add(new PlaybackRatePolicyConfig(0, 1, 5, 3));
            stable.add(new PlaybackRatePolicyConfig(1, 2, 5, 3));
            stable.add(new PlaybackRatePolicyConfig(2, Integer.MAX_VALUE, 4, 2));

            unstable.add(new PlaybackRatePolicyConfig(0, 1, 6, 4));
            unstable.add(new PlaybackRatePolicyConfig(1, 2, 6, 4));
            unstable.add(new PlaybackRatePolicyConfig(2, Integer.MAX_VALUE, 5, 3));
        }
    }

    public boolean enable = false;
    public int tsCheckWindowInit = 3;
    public int tsCheckWindowMax = 10;
    public int tsCheckWindowStep = 1;
    public double maxPlaybackRate = 1.05;
    public double minPlaybackRate = 0.95;
    public int slowDownloadToNowThreshold = 10;
    public PlaybackRatePolicySet playbackRatePolicyConfigs = new PlaybackRatePolicySet();
}
