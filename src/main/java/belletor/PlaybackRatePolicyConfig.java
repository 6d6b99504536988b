/*
 * Holds two segment-duration bounds and two water marks as public ints. The no-arg constructor
 * leaves all four at 0, and nothing here checks that min is at most max or that low is at most
 * high.
 */
package belletor;

public class PlaybackRatePolicyConfig {
  public PlaybackRatePolicyConfig() {
  }

  public PlaybackRatePolicyConfig(int tsDurationMin, int tsDurationMax, int highWaterMark, int lowWaterMark) {
    this.tsDurationMin = tsDurationMin;
    this.tsDurationMax = tsDurationMax;
    this.highWaterMark = highWaterMark;
    this.lowWaterMark = lowWaterMark;
  }

  public int tsDurationMin;
  public int tsDurationMax;

  public int highWaterMark;
  public int lowWaterMark;
}
