/*
 * Provides a tagged logger that fans each message out to a list of appenders. Appenders are built
 * from player config names, and the ES appender is also kept for source changes. Messages below
 * the configured level are dropped. Plain calls join their arguments and go straight to the
 * appenders, M-variants go through an appender's merger when it has one, and S-variants send
 * key/value stat logs.
 */
package belletor;

import java.util.ArrayList;
import java.util.List;

/**
 * 局部logger
 */
public class InternalLogger {
    private final String tag;
    private final List<Appender> appenders = new ArrayList<>();
    private final LogLevel logLevel;
    private ESUploadAppender esUploadAppender;

    /**
     * The config level indexes LogLevel.values(), so 1 means Info. A value outside 0 to 4 throws.
     */
    public InternalLogger(String tag, String logUploadPath, int uploadIntervalMs) {
        this.tag = tag;
        VPlayerConfig playerConfig = Logger.getPlayerConfig();

        // log
        logLevel = LogLevel.values()[playerConfig.logConfig.level];
        // appenders
        List<String> confAppenders = playerConfig.appenders;
        if (confAppenders != null) {
            for (String appender : confAppenders) {
                // Unknown names are ignored silently. A second "ESAppender" replaces the reference
                // kept for onSourceChanged.
                switch (appender) {
                    case "ConsoleAppender":
                        addAppender(new ConsoleAppender());
                        break;
                    case "ESAppender":
                        esUploadAppender = new ESUploadAppender(playerConfig, Logger.getAppNorvoViaConfig(),tag, logUploadPath, uploadIntervalMs,
                                Logger.getAuthorizationSupplier(), Logger.getClusterDomain());
                        addAppender(esUploadAppender);
                        break;
                }
            }
        }
    }

    /**
     * Stat logs skip the level check, so they reach all appenders whatever the configured level.
     */
    private void log(LogLevel logLevel, String key, Number value) {
        appendStatLog(logLevel, tag, key, value);
    }

    private void appendStatLog(LogLevel logLevel, String topic, String key, Number value) {
        for (Appender appender : appenders) {
            appender.appendStatLog(logLevel, topic,key,value);
        }
    }

    private void clearAppenders() {
        appenders.clear();
    }

    /**
     * Replaces each "{}" in order with the next argument. "a{}b{}" with arg 1 gives "a1b{}", and
     * extra args are dropped. A null message gives "", and no args return the message unchanged.
     */
    public static String formatBraces(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return message == null ? "" : message;
        }

        StringBuilder sb = new StringBuilder();
        int lastStart = 0;
        int argIndex = 0;
        int start = message.indexOf("{}", lastStart);

        while (start >= 0 && argIndex < args.length) {
            // 追加 {} 前的文本
            sb.append(message, lastStart, start);
            // 追加当前参数值
            sb.append(args[argIndex]);
            argIndex++;
            // 更新 lastStart 为 {} 之后的位置
            lastStart = start + 2; // {} 占 2 个字符
            // 继续查找下一个 {}
            start = message.indexOf("{}", lastStart);
        }
        // 追加剩余的文本
        sb.append(message, lastStart, message.length());
        return sb.toString();
    }

    private void logM(LogLevel level, MessageType messageType, int delayMs, String formatMsg, Object... args) {
        // Below-level messages are dropped before formatting, which saves the work.
        if (level.ordinal() < logLevel.ordinal()) {
            return;
        }

        String msg = formatBraces(formatMsg, args);
        for (Appender appender : appenders) {
            LogMerger logMerger = appender.getLogMerger();
            if (logMerger == null) {
                appender.append(level, tag, msg, messageType);
            } else {
                // Merger-backed appenders get the raw format and args plus the delay, so the
                // formatted msg is used only for appenders without a merger.
                logMerger.pushLog(level, tag, messageType, delayMs, formatMsg, args);
            }
        }
    }

    // 向appender推送日志
    private void pushLog(LogLevel level, String msg, MessageType messageType) {
        // With the level set to Info (ordinal 1), Debug (ordinal 0) is dropped.
        if (level.ordinal() < logLevel.ordinal()) {
            return;
        }

        for (Appender appender : appenders) {
            appender.append(level, tag, msg, messageType);
        }
    }

    /**
     * Joins args with a trailing space, so ("fps", 30) gives "fps 30 ". These calls bypass mergers
     * entirely, and an empty call logs nothing.
     */
    private void log(LogLevel level, MessageType messageType, Object... args) {
        if (args == null || args.length == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : args) {
            sb.append(o);
            sb.append(" ");
        }
        String msg = sb.toString();
        pushLog(level, msg, messageType);
    }

    /**
     * S-suffixed methods send stat key/values, A-variants send attached logs, and M-variants go
     * through mergers with a delay.
     */
    public void logSF(String key, Number value) {
        log(LogLevel.Fatal, key, value);
    }

    public void logF(Object... args) {
        log(LogLevel.Fatal, MessageType.Log, args);
    }

    public void logSE(String key, Number value) {
        log(LogLevel.Error, key, value);
    }

    public void logE(Object... args) {
        log(LogLevel.Error, MessageType.Log, args);
    }

    public void logSW(String key, Number value) {
        log(LogLevel.Warn, key, value);
    }

    public void logW(Object... args) {
        log(LogLevel.Warn, MessageType.Log, args);
    }

    public void logSI(String key, Number value) {
        log(LogLevel.Info, key, value);
    }

    public void logI(Object... args) {
        log(LogLevel.Info, MessageType.Log, args);
    }

    public void logSD(String key, Number value) {
        log(LogLevel.Debug, key, value);
    }

    public void logD(Object... args) {
        log(LogLevel.Debug, MessageType.Log, args);
    }

    public void logAF(Object... args) {
        log(LogLevel.Fatal, MessageType.AttachedLog, args);
    }

    public void logAE(Object... args) {
        log(LogLevel.Error, MessageType.AttachedLog, args);
    }

    public void logAW(Object... args) {
        log(LogLevel.Warn, MessageType.AttachedLog, args);
    }

    public void logAI(Object... args) {
        log(LogLevel.Info, MessageType.AttachedLog, args);
    }

    public void logAD(Object... args) {
        log(LogLevel.Debug, MessageType.AttachedLog, args);
    }

    public void logMAF(int delayMs, String formatMsg, Object... args) {
        logM(LogLevel.Fatal, MessageType.AttachedLog, delayMs, formatMsg, args);
    }

    public void logMAE(int delayMs, String formatMsg, Object... args) {
        logM(LogLevel.Error, MessageType.AttachedLog, delayMs, formatMsg, args);
    }

    public void logMAW(int delayMs, String formatMsg, Object... args) {
        logM(LogLevel.Warn, MessageType.AttachedLog, delayMs, formatMsg, args);
    }

    public void logMAI(int delayMs, String formatMsg, Object... args) {
        logM(LogLevel.Info, MessageType.AttachedLog, delayMs, formatMsg, args);
    }

    public void logMAD(int delayMs, String formatMsg, Object... args) {
        logM(LogLevel.Debug, MessageType.AttachedLog, delayMs, formatMsg, args);
    }

    public void logMF(int delayMs, String formatMsg, Object... args) {
        logM(LogLevel.Fatal, MessageType.Log, delayMs, formatMsg, args);
    }

    public void logME(int delayMs, String formatMsg, Object... args) {
        logM(LogLevel.Error, MessageType.Log, delayMs, formatMsg, args);
    }

    public void logMW(int delayMs, String formatMsg, Object... args) {
        logM(LogLevel.Warn, MessageType.Log, delayMs, formatMsg, args);
    }

    public void logMI(int delayMs, String formatMsg, Object... args) {
        logM(LogLevel.Info, MessageType.Log, delayMs, formatMsg, args);
    }

    public void logMD(int delayMs, String formatMsg, Object... args) {
        logM(LogLevel.Debug, MessageType.Log, delayMs, formatMsg, args);
    }

    /**
     * Adding no duplicate check, so the same appender added twice receives every message twice.
     */
    public void addAppender(Appender appender) {
        appenders.add(appender);
    }

    public void removeAppender(Appender appender) {
        appenders.remove(appender);
    }

    /**
     * Destroys each appender and then empties the list, so later logging reaches no one.
     */
    public void destroy() {
        for (Appender appender : appenders) {
            appender.destroy();
        }
        appenders.clear();
    }

    /**
     * Flushes the merger before the appender so merged messages are handed over before the
     * appender's own flush runs.
     */
    public void flushLog() {
        for (Appender appender : appenders) {
            LogMerger logMerger = appender.getLogMerger();
            if (logMerger != null) {
                logMerger.flush();
            }

            appender.flush();
        }
    }

    public void onSourceChanged(String newSrcUrl, String newSrcType) {
        if (esUploadAppender != null) {
            // Flushing the ES merger first lets logs it still holds reach the appender before the
            // source URL and type are replaced.
            esUploadAppender.getLogMerger().flush();
            esUploadAppender.onSourceChanged(newSrcUrl, newSrcType);
        }
    }

}
