/*
 * Builds one upload payload by merging up to three field groups into a flat map: static fields,
 * dynamic fields that carry the gathered logs, and optional statistics. The constructor sets up
 * the static and dynamic parts. gatherLogMessages must run before getFields for logs and
 * statistics to appear in the result.
 */
package belletor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogRecord {
    private StaticRecordPart staticPart;
    private DynamicRecordPart dynamicPart;
    private LogStatistics statistics;

    public LogRecord(String logType, int uploadIntervalSeconds, long startRunningTimeMS, String userIdUuid, String mediaElementId) {
        staticPart = new StaticRecordPart(uploadIntervalSeconds, startRunningTimeMS);
        dynamicPart = new DynamicRecordPart(logType, uploadIntervalSeconds, userIdUuid, mediaElementId);
    }

    public void gatherLogMessages(List<LogMessage> logs,  List<LogMessage> attachedLogs, LogStatistics statistics) {
        dynamicPart.setLogs(logs);
        dynamicPart.setAttachedLogs(attachedLogs);
        this.statistics = statistics;
    }

    public Map<String, Object> getFields() {
        Map<String, Object> result = new HashMap<>();

        // Parts are merged in the order static, dynamic, statistics, so a key that appears in a
        // later part overwrites the same key from an earlier one.
        StaticRecordPart.StaticFields staticRecordFields = staticPart.getFields();
        result.putAll(Utils.objectToMap(staticRecordFields));

        DynamicFields dynamicRecordFields = dynamicPart.getFields();
        result.putAll(Utils.objectToMap(dynamicRecordFields));

        if (statistics != null) {
            LogStatistics.StatisticFields statisticsFields = statistics.getFields();
            result.putAll(Utils.objectToMap(statisticsFields));
        }

        return result;
    }
}
