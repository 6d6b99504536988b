package belletor;

/**
 * Secure-link settings that default to disabled with an empty key; timeSyncUrl is scheme-relative,
 * starting with "//".
 */
public class SecureLinkConfig {
  public SecureLinkConfig() {
  }

  public boolean enable = false;
  public String key = "";
  public boolean sVip = false;
  public String timeSyncUrl = "//worldtimeapi.org/api/timezone/Asia/Shanghai";
}
