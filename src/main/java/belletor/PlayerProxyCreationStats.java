package belletor;

import java.util.Date;

/**
 * Same timing record as PlayerCreationStats, with a createOK success flag in place of the type and
 * version fields.
 */
public class PlayerProxyCreationStats {
  public String start;
  public String end;
  public long elapsedMs;
  public String mediaElementId;
  public boolean createOK;
  public CollectedInfo collectedInfo;
  public static class CollectedInfo {
    public Date start;
    public Date end;
  }
}
