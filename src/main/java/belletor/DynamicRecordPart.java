/*
 * Builds the per-record dynamic fields. The constructor fixes the source, group, index and
 * creation time. setLogs and setAttachedLogs render message lists into newline-joined text, and
 * getFields adds the player info and the set of levels seen before returning the shared fields
 * object.
 */
package belletor;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DynamicRecordPart {
    private DynamicFields fields;
    private Set<LogLevelString> logLevels;
    private CurrentPlayerInfo currentPlayerInfo;

    /**
     * logGroup must be non-null, because equals is called on it directly.
     */
    public DynamicRecordPart(String logGroup, int index, String srcUrl, String srcType) {
        String domain = Utils.getDomainFromUrl(srcUrl);
        currentPlayerInfo = new CurrentPlayerInfo();
        currentPlayerInfo.srcUrl = srcUrl;
        currentPlayerInfo.srcType = srcType;
        currentPlayerInfo.srcDomain = domain;
        fields = new DynamicFields();
        fields.time = Utils.getNowMs();
        logLevels = new HashSet<LogLevelString>();
        // The "default" group leaves fields.logGroup as its initial empty string.
        if (logGroup.equals("default")) {
            // 默认logGroup不填充该字段
        }  else {
            fields.logGroup = logGroup;
        }
        fields.index = index;
    }

    /**
     * Produces "time LEVEL msg" with the level trimmed. A null msg renders as "null".
     */
    private static String stringifyLogMessage(LogMessage logMessage) {
        String time = logMessage.time;
        String msg = String.valueOf(logMessage.msg);
        String level = logMessage.level.getValue();
        level = level.trim();
        return time + " " + level + " " + msg;
    }

    public DynamicFields getFields() {
        // Rebuilds the level list on each call. Levels {Info, Error} give "Info,Error," with a
        // trailing comma, in HashSet iteration order.
        fields.currentPlayerInfo = currentPlayerInfo;

        StringBuilder builder = new StringBuilder();
        for (LogLevelString logLevelString : logLevels) {
            String logLevel = logLevelString.toString();
            logLevel = logLevel.trim();
            builder.append(logLevel);
            builder.append(",");
        }
        fields.logLevels = builder.toString();
        return fields;
    }


    /**
     * Unlike setLogs, this records no levels, so attached messages never show up in logLevels.
     */
    public void setAttachedLogs(List<LogMessage> logMessages) {
        StringBuilder builder = new StringBuilder();
        for (LogMessage logMessage : logMessages) {
            builder.append(stringifyLogMessage(logMessage));
            builder.append("\n");
        }
        fields.attachedLogs = builder.toString();
    }

    public void setLogs(List<LogMessage> logMessages) {
        StringBuilder builder = new StringBuilder();
        for (LogMessage logMessage : logMessages) {
            builder.append(stringifyLogMessage(logMessage));
            builder.append("\n");
            // The set removes duplicate levels, so five Info messages add "Info" once.
            logLevels.add(logMessage.level);
        }
        fields.logs = builder.toString();
    }
}
