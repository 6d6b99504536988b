/*
 * Collects numeric samples into one list per key, with an expiry time fixed at construction from
 * the configured minimum upload interval. Callers append samples, check isExpired, and call
 * limitSize to keep only the newest 30 values of each list.
 */
package belletor;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogStatistics {
    private static final int MAX_SET_SIZE = 30;

    public class StatisticFields {
        public Map<String, LinkedList<Number>> statLogs = new ConcurrentHashMap<>();
    }

    private long expiredTimestampMs = 0;
    private final StatisticFields fields = new StatisticFields();
    private String tag;

    public LogStatistics(String tag, AppNorvoViaConfig appNorvoViaConfig) {
        this.tag = tag;
        // Expiry is computed only here. For example, an interval of 5000 ms on an object created
        // at time T expires once the clock passes T+5000.
        this.expiredTimestampMs = System.currentTimeMillis() + appNorvoViaConfig.statsMinUploadIntervalMs;
    }

    public synchronized void append(String key, Number value) {
        if (!fields.statLogs.containsKey(key)) {
            fields.statLogs.put(key, new LinkedList<Number>());
        }

        fields.statLogs.get(key).addLast(value);
    }

    public StatisticFields getFields() {
        return fields;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() > expiredTimestampMs;
    }

    public synchronized void limitSize() {
        for (Map.Entry<String, LinkedList<Number>> entry : fields.statLogs.entrySet()) {
            // Removes from the front, so the oldest samples are dropped first.
            while (entry.getValue().size() > MAX_SET_SIZE) {
                entry.getValue().remove(0);
            }
        }
    }
}
