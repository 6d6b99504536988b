/*
 * Defines the sink contract that loggers push messages into. Stat-log handling and a log merger
 * are optional.
 */
package belletor;

public interface Appender {
    void append(LogLevel logLevel, String topic, String msg, MessageType messageType);
    void flush();
    void destroy();
    /**
     * Does nothing by default, so stat logs only reach appenders that override this method.
     */
    default void appendStatLog(LogLevel logLevel, String topic, String key, Number value) {
    }
    default LogMerger getLogMerger() {
        return null;
    }
}
