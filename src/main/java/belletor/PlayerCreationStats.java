/*
 * Public-field record of one player creation's timing: formatted start and end strings, the
 * elapsed milliseconds, and the raw Date pair in CollectedInfo.
 */
package belletor;

import java.util.Date;

public class PlayerCreationStats {
  public String start;
  public String end;
  public long elapsedMs;
  public String mediaElementId;
  public String type;
  public String version;
  public CollectedInfo collectedInfo;

  public static class CollectedInfo {
    public Date start;
    public Date end;
  }
}
