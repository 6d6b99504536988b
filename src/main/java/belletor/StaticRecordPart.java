/*
 * Builds the fixed part of a log record from the global player config and from Logger's device,
 * custom and version info. The constructor reads the ids, records innerDrop and decides whether
 * option info is due; buildFields then assembles StaticFields around a new GlobalPlayerInfo.
 * Option info (timezone, platform, player config) is attached only when index is a multiple of 10,
 * which keeps the other records smaller. The inner classes are non-static, so their instances
 * belong to an enclosing StaticRecordPart.
 */
package belletor;

import java.util.TimeZone;

public class StaticRecordPart {


  public StaticRecordPart(int index, long innerDrop) {
    // The config is read once here, so the ids are those present when this record is built.
    VPlayerConfig playerConfig = Logger.getPlayerConfig();
    long userId = playerConfig.userId;
    String userIdUuid = playerConfig.userIdUuid;
    String topicId = playerConfig.topicId;
    String streamId = playerConfig.streamId;
    this.userId = userId;
    this.userIdUuid = userIdUuid;
    this.topicId = topicId;
    this.streamId = streamId;
    this.playerConfig = playerConfig;

    fields = new StaticFields();
    fields.innerDrop = innerDrop;

    // Index 0, 10 or 20 sets the flag, and 7 does not; -10 also qualifies because -10 % 10 is 0.
    // Otherwise the flag keeps its default of false.
    if ((index % 10) == 0) {
      isOptionInfoShouldBeSent = true;
    }

    // This must run after the flag is set, because buildFields reads it.
    buildFields();
  }

  private void buildFields() {
    fields.userId = userId;
    fields.topicId = topicId;
    fields.streamId = streamId;
    GlobalPlayerInfo globalPlayerInfo = new GlobalPlayerInfo();
    globalPlayerInfo.userIdUuid = userIdUuid;
    globalPlayerInfo.deviceInfo = Logger.getDeviceInfo();
    globalPlayerInfo.customInfo = Logger.getCustomInfo();
    globalPlayerInfo.version = Logger.getVersion();
    if(isOptionInfoShouldBeSent) {
      OptionInfo optioninfo = new OptionInfo();
      // getRawOffset is in milliseconds and excludes daylight saving. Dividing by 3600 and then
      // 1000 truncates to whole hours, so UTC+5:30 (19,800,000 ms) becomes 5.
      optioninfo.timezone = TimeZone.getDefault().getRawOffset() / 3600 / 1000;
      optioninfo.UA = "Java/Backend";
      optioninfo.vendor = "";
      optioninfo.platform = System.getProperty("os.name");
      optioninfo.feature = "unimplemented";
      optioninfo.playerConfig = playerConfig;
      globalPlayerInfo.optionInfo = optioninfo;
    }

    fields.globalPlayerInfo = globalPlayerInfo;
  }

  public StaticFields getFields() { return fields; }

  public long userId;
  public String userIdUuid;
  public String topicId;
  public String streamId;
  public VPlayerConfig playerConfig;

  public StaticFields fields;
  public boolean isOptionInfoShouldBeSent;

  /** 字段字典 **/
  public class StaticFields {

    public long userId;
    public String topicId;
    public String streamId;
    public GlobalPlayerInfo globalPlayerInfo;

    public long innerDrop = 0;
  }

  public class GlobalPlayerInfo {
    public String userIdUuid;
    /**
     * Stays null unless the record's index was a multiple of 10.
     */
    public OptionInfo optionInfo;
    public String deviceInfo;
    public String customInfo;
    public String version;
  }

  public class OptionInfo {
    public int timezone;
    public String UA;
    public String vendor;
    public String platform;
    public String feature;
    public Object playerConfig;
  }
}
