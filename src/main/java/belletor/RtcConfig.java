package belletor;

/**
 * One public setting, delay, which defaults to 3000 and is not validated.
 */
public class RtcConfig {
  public RtcConfig() {
  }

  public int delay = 3000;
}
