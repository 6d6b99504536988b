/*
 * Holds the player's settings as public fields with defaults, and builds instances from JSON.
 * fromJson parses with a shared Gson instance and always passes the result through merge. merge
 * starts from a fresh default instance and copies values over it, so callers never get null.
 * Primitive values are copied as they are. Reference values are copied only when they are
 * non-null. toString serializes back to JSON with the same Gson instance.
 */
package belletor;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class VPlayerConfig {
    /**
     * Entry names for the appenders list; the default list holds both, console first.
     */
    public static final String APPENDER_CONSOLE = "ConsoleAppender";
    public static final String APPENDER_ES = "ESAppender";

    public boolean loop = false;
    public boolean autoplay = true;
    public boolean muted = true;
    public float volume = 1.0f;
    public float speed = 1.0f;
    public String topicId = "";
    public String streamId = "";
    public long userId = -1l;
    public String userIdUuid = "";
    public int slowRequestThreshold = 3000;
    public boolean enableBackgroundPlaying = true;
    public boolean antiIllegalRecordingEnabled = true;
    public SecureLinkConfig secureLinkConfig = new SecureLinkConfig();
    public LowLatancyFlvConfig lowLatancyFlvConfig = new LowLatancyFlvConfig();
    public LowLatencyHlsConfig lowLatencyHlsConfig = new LowLatencyHlsConfig();
    public StalledSourceSwitchPolicy stalledSourceSwitchPolicy = new StalledSourceSwitchPolicy();
    public HlsLoadPolicy hlsLoadPolicy = new HlsLoadPolicy();
    public boolean isLive = false;
    public int restartTimeoutForRecoverFromPaused = 10000;
    public boolean muteOnVideoDisplayDetect = false;
    public RuntimeStateCollectConfig runtimeStateCollect = new RuntimeStateCollectConfig();
    /**
     * Filled by an instance initializer on an anonymous ArrayList subclass, so each new config
     * starts with both appender names in order.
     */
    public List<String> appenders = new ArrayList<String>() {{
        add(APPENDER_CONSOLE);
        add(APPENDER_ES);
    }};
    public LogConfig logConfig = new LogConfig();
    public LogServerConfig logServerConfig = new LogServerConfig();
    public RtcConfig rtcConfig = new RtcConfig();
    public String env = "dev";

    public int maxBufferAppendErrorRecoveryCount = 1;

    public boolean stalledRecordInfoStatisticsEnabled = false;

    public String appNorvoViaConfigJsonString = "";

    /**
     * One static Gson instance is shared by fromJson and toString; Gson instances can be used from
     * several threads.
     */
    private static final Gson gson_ = new Gson();

    /**
     * Always returns a usable config: malformed JSON is caught and leaves config null, and
     * merge(null) then yields all defaults. Gson also returns null for null or empty input, which
     * ends the same way.
     */
    public static VPlayerConfig fromJson(String json) {
        VPlayerConfig config = null;
        try {
            config = gson_.fromJson(json, VPlayerConfig.class);
        } catch (Exception e) {
        }
        // merge
        return merge(config);
    }

    /**
     * Builds a new instance rather than changing the argument. Nested config objects and the
     * appenders list are taken by reference, so the result shares them with configToMerge.
     */
    public static VPlayerConfig merge(VPlayerConfig configToMerge) {
        VPlayerConfig config = new VPlayerConfig();
        if (configToMerge != null) {
            // merge from config to default
            config.loop = configToMerge.loop;
            // Primitives cannot be null, so they are copied without checks. Gson builds the object
            // through the no-arg constructor, so keys missing from the JSON keep these defaults.
            // For example, JSON holding only {"loop":true} gives loop true and autoplay true.
            config.autoplay = configToMerge.autoplay;
            config.muted = configToMerge.muted;
            config.volume = configToMerge.volume;
            config.speed = configToMerge.speed;
            config.isLive = configToMerge.isLive;
            config.enableBackgroundPlaying = configToMerge.enableBackgroundPlaying;
            config.antiIllegalRecordingEnabled = configToMerge.antiIllegalRecordingEnabled;
            config.muteOnVideoDisplayDetect = configToMerge.muteOnVideoDisplayDetect;
            config.stalledRecordInfoStatisticsEnabled = configToMerge.stalledRecordInfoStatisticsEnabled;

            config.userId = configToMerge.userId;
            config.slowRequestThreshold = configToMerge.slowRequestThreshold;
            config.restartTimeoutForRecoverFromPaused = configToMerge.restartTimeoutForRecoverFromPaused;
            config.maxBufferAppendErrorRecoveryCount = configToMerge.maxBufferAppendErrorRecoveryCount;

            // A string or object set to null in the JSON is skipped here, so the default from the
            // fresh instance stays. For example, "topicId":null still yields "".
            if (configToMerge.topicId != null) {
                config.topicId = configToMerge.topicId;
            }
            if (configToMerge.streamId != null) {
                config.streamId = configToMerge.streamId;
            }
            if (configToMerge.userIdUuid != null) {
                config.userIdUuid = configToMerge.userIdUuid;
            }

            if (configToMerge.env != null) {
                config.env = configToMerge.env;
            }
            if (configToMerge.secureLinkConfig != null) {
                config.secureLinkConfig = configToMerge.secureLinkConfig;
            }
            if (configToMerge.lowLatancyFlvConfig != null) {
                config.lowLatancyFlvConfig = configToMerge.lowLatancyFlvConfig;
            }
            if (configToMerge.lowLatencyHlsConfig != null) {
                config.lowLatencyHlsConfig = configToMerge.lowLatencyHlsConfig;
            }
            if (configToMerge.stalledSourceSwitchPolicy != null) {
                config.stalledSourceSwitchPolicy = configToMerge.stalledSourceSwitchPolicy;
            }
            if (configToMerge.hlsLoadPolicy != null) {
                config.hlsLoadPolicy = configToMerge.hlsLoadPolicy;
            }
            if (configToMerge.runtimeStateCollect != null) {
                config.runtimeStateCollect = configToMerge.runtimeStateCollect;
            }
            if (configToMerge.logConfig != null) {
                config.logConfig = configToMerge.logConfig;
            }
            if (configToMerge.logServerConfig != null) {
                config.logServerConfig = configToMerge.logServerConfig;
            }
            // A non-null list replaces the default entirely, so an empty JSON array leaves no
            // appenders.
            if (configToMerge.appenders != null) {
                config.appenders = configToMerge.appenders;
            }
            if (configToMerge.rtcConfig != null) {
                config.rtcConfig = configToMerge.rtcConfig;
            }
            if (configToMerge.appNorvoViaConfigJsonString != null) {
                config.appNorvoViaConfigJsonString = configToMerge.appNorvoViaConfigJsonString;
            }
        }
        return config;
    }

    @Override
    public String toString() {
        // Serializes every public field, including the nested configs, so the output can be fed
        // back to fromJson.
        return gson_.toJson(this);
    }
}
