/*
 * Default tuning values for low-latency FLV playback, held as public mutable fields with no checks
 * on their ranges.
 */
package belletor;

public class LowLatancyFlvConfig {
    public boolean enable = true;
    public int maxTargetBufferToPlay = 6;
    public int minTargetBufferToPlay = 3;
    public int expectedAdjustmentTime = 30;
    public double maxPlaybackRate = 1.05;
    public int minIntervalTimeFromNormalToAccelerated = 300;
    /**
     * Evaluates to 1800.
     */
    public int minPeriodTimeOfMaxCountOfAcceleration = 30 * 60;
    public int maxCountOfAccelerationInPeriodTime = 3;
}
