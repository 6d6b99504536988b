/*
 * Defines string constants that name log categories and can be passed wherever a log type is
 * expected as a String. Logger uses VPLAYER_LOG for every logger it creates.
 */
package belletor;

public final class LogType {
    /**
     * The values are plain strings rather than an enum, so they go directly into String parameters
     * such as the logType of LogRecord.
     */
    public static final String PLAYER_RUNTIME_STATE = "PlayerRuntimeState";
    public static final String PLAYER_ACTION = "PlayerAction";
    public static final String VPLAYER_LOG = "VPlayerLog";
    public static final String HLS_LATENCY_REDUCER = "HlsLatencyReducer";
    public static final String PLAYBACK_RATE_DELAY_SETTER = "PlaybackRateDelaySetter";
    public static final String PLAY_PROGRESS_CHECKER = "PlayProgressChecker";
    public static final String TASK_QUEUE_WORKER = "TaskQueueWorker";
    public static final String STALLED_COLLECT = "StalledCollect";
    public static final String STALLED_SUMMARY = "StalledSummary";
    public static final String STALLED_RECORD = "StalledRecord";
    /**
     * The four RequestStat values share a dotted prefix, so they can be grouped by matching the
     * text before the dot.
     */
    public static final String UNEXPECTED_STATUS_REQUEST_STAT = "RequestStat.unexpectedStatus";
    public static final String SOURCE_URL_LOAD_REQUEST_STAT = "RequestStat.sourceUrlLoad";
    public static final String SLOW_REQUEST_STAT = "RequestStat.slow";
    public static final String ABNORMAL_REQUEST_STAT = "RequestStat.abnormal";
    public static final String PLAY_DETAIL = "PlayDetail";
    public static final String RTC = "Rtc";
    public static final String LOG = "Log";
    public static final String RUNNING_PROGRESS = "RunningProgress";
}
