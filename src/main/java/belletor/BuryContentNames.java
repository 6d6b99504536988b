/*
 * Lists string keys that each equal their own constant name, so callers can refer to a content
 * category by constant instead of typing the literal. The class holds no logic or state.
 */
package belletor;

public class BuryContentNames {
    public static final String stalledSummaryInfo = "stalledSummaryInfo";
    public static final String rtc = "rtc";
    public static final String playtime = "playtime";
    public static final String logUpload = "logUpload";
    public static final String player = "player";
    public static final String runningProgress = "runningProgress";
    public static final String playDetail = "playDetail";
    public static final String hlsLowlatencyPlaybackRateSwitch = "hlsLowlatencyPlaybackRateSwitch";
    public static final String stalledRecordInfo = "stalledRecordInfo";
    public static final String playerAction = "playerAction";
    public static final String playerSourceRequest = "playerSourceRequest";
}
