/*
 * Writes log and stat lines to the native log, choosing the error, warn, info or debug channel
 * from the level. Every line starts with a fixed prefix. Attached logs are dropped, and a log
 * merger is created at construction and released on destroy.
 */
package belletor;

public class ConsoleAppender implements Appender {
    private final static String PREFIX = "vzlog:";
    private LogMerger logMerger;

    public ConsoleAppender() {
        // Created with 1000 and this appender. The merger is exposed through getLogMerger so
        // InternalLogger sends merged logs through it.
        logMerger = Logger.createLogMerger(1000, this);
    }

    @Override
    public void append(LogLevel logLevel, String topic, String msg, MessageType messageType) {
        // Attached logs only accompany uploaded records, so they never reach the console.
        if (messageType == MessageType.AttachedLog) {
            return;
        }

        String prefixedMsg = PREFIX + msg;
        switch (logLevel) {
            // Fatal, Error and any unlisted level all go to the error channel.
            case Fatal:
                NativeLog.e(topic, prefixedMsg);
                break;
            case Error:
                NativeLog.e(topic, prefixedMsg);
                break;
            case Warn:
                NativeLog.w(topic, prefixedMsg);
                break;
            case Info:
                NativeLog.i(topic, prefixedMsg);
                break;
            case Debug:
                NativeLog.d(topic, prefixedMsg);
                break;
            default:
                NativeLog.e(topic, prefixedMsg);
                break;
        }
    }

    @Override
    public void appendStatLog(LogLevel logLevel, String topic, String key, Number value) {
        String valueStr = String.valueOf(value);
        // Key fpsDrop with value 3 becomes "vzlog:stat: fpsDrop 3". A null value prints as "null".
        String prefixedMsg = PREFIX + "stat: " + key + " " +valueStr;
        switch (logLevel) {
            case Fatal:
                NativeLog.e(topic, prefixedMsg);
                break;
            case Error:
                NativeLog.e(topic, prefixedMsg);
                break;
            case Warn:
                NativeLog.w(topic, prefixedMsg);
                break;
            case Info:
                NativeLog.i(topic, prefixedMsg);
                break;
            case Debug:
                NativeLog.d(topic, prefixedMsg);
                break;
            default:
                NativeLog.e(topic, prefixedMsg);
                break;
        }

    }

    @Override
    public void flush() {

    }

    @Override
    public void destroy() {
        logMerger.destroy();
    }

    @Override
    public LogMerger getLogMerger() {
        return logMerger;
    }
}
