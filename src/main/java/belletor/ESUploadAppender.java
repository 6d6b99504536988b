/*
 * Buffers log messages, attached messages and statistics, then uploads them as JSON records. All
 * state changes run as tasks on one dedicated worker thread. A timer and explicit flush calls
 * drive flushPriv, which splits pending messages into chunks capped by serialized length and hands
 * each chunk to an upload task. The upload task wraps either the new or the old uploader.
 */
package belletor;

import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

public class ESUploadAppender implements Appender {
    /**
     * Budget in characters of serialized JSON per record, checked against String.length.
     */
    private final static int MAX_CHUNK_SIZE = 10000;
    private final String logGroup;
    private final String tag;
    private final int maxAttachedMessageCount;
    private final List<LogMessage> messages = new LinkedList<>();
    private final List<LogMessage> attachedMessages = new LinkedList<>();
    private final StatisticsUploadTask statisticsUploadTask;
    private final Thread thread;
    /**
     * Grows by one with each record handed to the upload task, so records get consecutive indexes.
     */
    private int recordIndex = 0;
    private LogStatistics statistics;
    private String srcUrl = "";
    private String srcType = "";
    private AppNorvoViaConfig appNorvoViaConfig;
    private final Timer timer;
    private LogMerger logMerger;

    public ESUploadAppender(VPlayerConfig playerConfig, AppNorvoViaConfig appNorvoViaConfig, String tag, 
    String logUploadPath, int uploadIntervalMs, StringSupplier authorizationSupplier, String clusterDomain) {
        this.logGroup = tag;
        this.tag = tag;
        this.maxAttachedMessageCount = playerConfig.runtimeStateCollect.stateCountLimit;
        this.appNorvoViaConfig = appNorvoViaConfig;

        // Public methods only enqueue tasks here, so the message lists and statistics are touched
        // in queue order by this thread.
        thread = new Thread(tag + "_esappender_thread");
        thread.start();

        timer = thread.createTimer(tag + "_upload_timer", uploadIntervalMs, () -> {
            flushPriv();
        });

        ESUploader uploader = null;
        // The new uploader is used only when forced and an authorization supplier exists.
        // Otherwise the old URL-based uploader is the fallback.
        if (appNorvoViaConfig.forceUseNewESUploader) {
            if (authorizationSupplier != null) {
                uploader = new NewESUploader(tag, playerConfig.env, playerConfig.topicId, Long.toString(playerConfig.userId), playerConfig.streamId, 
                authorizationSupplier, clusterDomain);
            }
        }
        if (uploader == null) {
            uploader = new OldESUploader(tag, Utils.buildLogUploadUrl(playerConfig.logServerConfig, logUploadPath, playerConfig.env));
        }

        statisticsUploadTask = new StatisticsUploadTask(tag, uploader);
        statisticsUploadTask.start();

        NativeLog.d(tag, "ESUploadAppender" +
                " uploadInternalMs:" +uploadIntervalMs +
        " statLogIsAttachedToLog:" +Logger.getAppNorvoViaConfig().statLogIsAttachedToLog);
        // The merger window is half the upload interval, so 30000 ms gives 15000 ms.
        logMerger = new LogMerger(uploadIntervalMs / 2, this);
    }

    private void appendPriv(LogLevel logLevel, String topic, String msg, MessageType messageType) {
        String time = Utils.getNowTimeOfDay();
        LogMessage logMessage = new LogMessage(time, logLevel, msg);
        if (messageType == MessageType.AttachedLog) {
            attachedMessages.add(logMessage);
            // Keeps at most the configured limit, dropping the oldest. With a limit of 3, a fourth
            // add removes the first.
            if (attachedMessages.size() > maxAttachedMessageCount) {
                attachedMessages.remove(0);
            }
            return;
        }
        messages.add(logMessage);
    }

    private void appendStatLogPriv(LogLevel logLevel, String topic, String key, Number value) {
        // Statistics are created lazily and set back to null once uploaded, so null means nothing
        // is pending.
        if (statistics == null) {
            statistics = new LogStatistics(tag, appNorvoViaConfig);
        }
        statistics.append(key, value);
    }

    /**
     * Serializes a record with no messages but with the current attached logs and statistics,
     * wrapped in a list as in upload, to measure the fixed overhead of a chunk.
     */
    private int calculateBaseSize() {
        LogRecord logRecord = new LogRecord(logGroup, recordIndex, statisticsUploadTask.getInnerDrop(), srcUrl, srcType);
        logRecord.gatherLogMessages(new LinkedList<>(), new LinkedList<>(attachedMessages), statistics);
        Gson serializer = new Gson();
        List<Object> cut = new LinkedList<>();
        cut.add(logRecord.getFields());
        String newJson = serializer.toJson(cut);
        return newJson.length();
    }

    private void flushPriv() {
        // In attached mode, statistics wait for real messages and are only trimmed by limitSize,
        // never uploaded on their own.
        if (Logger.getAppNorvoViaConfig().statLogIsAttachedToLog && messages.isEmpty()) {
            if (statistics != null) {
                NativeLog.d(tag, "no message, statistics maybe upload later.");
                statistics.limitSize();
                return;
            }
        }

        // limit statistics log interval
        if (messages.isEmpty()) {
            // Otherwise statistics upload without messages only after they expire. Empty messages
            // with null statistics also fall through, and the loop below does not run.
            if (statistics != null && !statistics.isExpired()) {
                NativeLog.d(tag, "no message, statistics no expired, maybe upload later.");
                return;
            }
        }

        // Each pass emits one record. Only the first carries attached logs and statistics, since
        // both are cleared right after it is built.
        while (!messages.isEmpty() || statistics != null) {
            // base size
            int baseSize = calculateBaseSize();
            int totalSize = baseSize;

            List<LogMessage> toUploadMessageList = new LinkedList<>();
            // 按MAX_CHUNK_SIZE分批取出日志
            while (!messages.isEmpty()) {
                LogMessage logMessage = messages.get(0);
                Gson serializer = new Gson();
                String messageJson = serializer.toJson(logMessage);
                // The first message is always taken even when oversized, so each pass makes
                // progress. With a base of 2000 and messages of 5000 and 4000, the first is taken
                // (7000) and the second would reach 11000, so it waits for the next pass.
                if (!toUploadMessageList.isEmpty()) {
                    if ((totalSize + messageJson.length()) > MAX_CHUNK_SIZE) {
                        break;
                    }
                }
                totalSize += messageJson.length();
                toUploadMessageList.add(logMessage);
                messages.remove(0);
            }

            if (!messages.isEmpty()) {
                NativeLog.d(tag, "big message. baseSize:" + baseSize + " totalSize:" + totalSize +
                " messages-left-size:" +messages.size());
            }
            // gather log messages
            LogRecord logRecord = new LogRecord(logGroup, recordIndex, statisticsUploadTask.getInnerDrop(), srcUrl, srcType);
            logRecord.gatherLogMessages(new LinkedList<>(toUploadMessageList), new LinkedList<>(attachedMessages),
                    statistics);

            // Clearing here keeps later chunks from the same flush from sending these again.
            attachedMessages.clear();
            statistics = null;
            statisticsUploadTask.upload(logRecord.getFields());
            recordIndex++;
        }
    }

    @Override
    public void append(LogLevel logLevel, String topic, String msg, MessageType messageType) {
        thread.addTask(()-> {
            appendPriv(logLevel,topic,msg,messageType);
        });
    }

    @Override
    public void flush() {
        thread.addTask(()-> {
            flushPriv();
        });
    }

    /**
     * Stops the timer first so no periodic flush fires while the thread and upload task shut down.
     */
    @Override
    public void destroy() {
        timer.stop();
        logMerger.destroy();
        thread.stop();
        if (statisticsUploadTask != null) {
            statisticsUploadTask.stop();
        }
    }

    /**
     * Runs on the worker thread, so appends queued earlier are stored before the new source takes
     * effect for later records.
     */
    public void onSourceChanged(String newSrcUrl, String newSrcType) {
        thread.addTask(()-> {
            srcUrl = newSrcUrl;
            srcType = newSrcType;
            NativeLog.d(tag, "setsrc:" +
                    srcUrl);

        });
    }

    @Override
    public void appendStatLog(LogLevel logLevel, String topic, String key, Number value) {
        thread.addTask(()-> {
            appendStatLogPriv(logLevel,topic,key,value);
        });
    }

    @Override
    public LogMerger getLogMerger() {
        return logMerger;
    }
}
