package belletor;

/**
 * Stall-switch thresholds that are disabled by default; the window and durations are in
 * milliseconds, and the count is a plain number.
 */
public class StalledSourceSwitchPolicy {
  public boolean enable           = false;
  public int slidingWindowInMs     = 60 * 1000; // 60s
  public int maxStalledDurationInMsInSlidingWindowInMs  = 6 * 1000; // 6s
  public int maxStalledCountInSlidingWindowInMs   = 3;
  public int minStalledDurationThreshold  =     200;
}
