/*
 * Collapses runs of similar log calls into one appended line with an " [xN]" repeat suffix.
 * pushLog either starts a new pending message, sending the previous one to the appender first, or
 * bumps the repeat count. It bumps the count when level, tag, type, threshold and format all
 * match, the run is younger than delayMs, and the argument similarity reaches the threshold. A
 * runnable reposted on the main looper every delayMs flushes a pending message once it is at least
 * delayMs old, and destroy stops that loop.
 */
package belletor;

import android.os.Handler;
import android.os.Looper;

public class LogMerger {
    private final Handler handler;
    private int delayMs = 0;
    private Appender appender;

    private long messageTimeMs = 0;

    private String currentMessage = null;
    private int repeatCount = 0;
    private LogLevel level = LogLevel.Debug;
    private String tag = "invalid";
    private MessageType messageType = MessageType.Log;
    private int similarity = 0;
    private String format = "";
    private Object[] args;

    public LogMerger(int delayMs, Appender appender) {
        this.delayMs = delayMs;
        this.appender = appender;
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(flushRunnable, delayMs);
    }

    /**
     * Scores two arguments from 0 to 100. For strings, "abc" vs "abd" gives distance 1 over length
     * 3, about 66.7. For numbers, 10 vs 8 gives a difference of 2 over 10, so 80.
     */
    private double argSimilarity(Object arg1, Object arg2) {
        if (arg1 == null && arg2 == null) {
            return 100;
        }

        if (arg1 == null || arg2 == null) {
            return 0;
        }

        // 如果两个参数都是字符串，则计算编辑距离
        if (arg1 instanceof String && arg2 instanceof String) {
            String str1 = (String) arg1;
            String str2 = (String) arg2;
            if (str1.isEmpty() && str2.isEmpty()) {
                return 100;
            }
            if (str1.isEmpty() || str2.isEmpty()) {
                return 0;
            }
            int distance = levenshteinDistance(str1, str2);
            return (1.0 - (double) distance / Math.max(str1.length(), str2.length())) * 100;
        }

        // 如果一个是字符串，另一个不是字符串，则相似度为0
        if (arg1 instanceof String || arg2 instanceof String) {
            return 0;
        }

        // Objects that are neither strings nor numbers score all or nothing by equals.
        if (!(arg1 instanceof Number) || !(arg2 instanceof Number)) {
            return arg1.equals(arg2) ? 100 : 0;
        }

        // 如果两个参数都是数字，则计算绝对差值的百分比
        double d1 = ((Number) arg1).doubleValue();
        double d2 = ((Number) arg2).doubleValue();
        double diff = Math.abs(d1 - d2);
        if (diff < 0.000001) {
            return 100;
        }
        return (1.0 - diff / Math.max(Math.abs(d1), Math.abs(d2))) * 100;
    }

    /**
     * Takes the lowest per-argument score and truncates it, so scores of 90.5 and 66.7 give 66.
     * Null arrays or differing lengths give 0, and two empty arrays give 100.
     */
    private int calcSimilarity(Object[] args1, Object[] args2) {
        if (args1 == null || args2 == null) {
            return 0;
        }

        int len = args1.length;
        if (len != args2.length) {
            return 0;
        }

        if (len == 0) {
            return 100;
        }

        double minSimilarity = 100;
        for (int i = 0; i < len; i++) {
            double similarity = argSimilarity(args1[i], args2[i]);
            if (similarity < minSimilarity) {
                minSimilarity = similarity;
            }
        }

        return (int) minSimilarity;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private void doTimerFlush() {
        if (currentMessage == null) {
            return;
        }

        // Leaves a run alone while it is still inside its window, so it can keep collecting
        // repeats.
        if (System.currentTimeMillis() - messageTimeMs < delayMs) {
            return;
        }

        flush();
    }

    private void flushCurrentMessage() {
        if (currentMessage == null) {
            return;
        }

        if (repeatCount > 1) {
            // Three matching pushes produce "text [x3]". A single message gets no suffix.
            currentMessage += " [x" + repeatCount + "]";
        }

        appender.append(level, tag, currentMessage, messageType);
    }

    /**
     * After emitting, every field returns to its default and currentMessage becomes null, so the
     * next pushLog always starts a fresh run.
     */
    public void flush() {
        flushCurrentMessage();
        messageTimeMs = 0;
        currentMessage = null;
        repeatCount = 0;
        level = LogLevel.Debug;
        tag = "invalid";
        messageType = MessageType.Log;
        similarity = 0;
        format = "";
        args = null;
    }

    /**
     * Reposts itself after each tick, so checks continue until destroy removes it.
     */
    private final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            doTimerFlush();
            // 循环调用
            handler.postDelayed(this, delayMs);
        }
    };

    /**
     * Keeps only two rows of the edit-distance table. After each swap, prev holds the finished row
     * i, so prev[n] is the distance for the full strings.
     */
    private int levenshteinDistance(String str1, String str2) {
        int m = str1.length();
        int n = str2.length();
        int[] prev = new int[n + 1];
        int[] curr = new int[n + 1];

        for (int j = 0; j <= n; j++) {
            prev[j] = j;
        }

        for (int i = 1; i <= m; i++) {
            curr[0] = i;
            for (int j = 1; j <= n; j++) {
                int cost = (str1.charAt(i - 1) == str2.charAt(j - 1)) ? 0 : 1;
                curr[j] = Math.min(prev[j] + 1, Math.min(curr[j - 1] + 1, prev[j - 1] + cost));
            }
            int[] temp = prev;
            prev = curr;
            curr = temp;
        }

        return prev[n];
    }

    public void pushLog(LogLevel level, String tag, MessageType messageType, int similarity, String format, Object... args) {
        // A change in any of these keys ends the current run.
        if (currentMessage == null || this.level != level || !this.tag.equals(tag) || this.messageType != messageType || this.similarity != similarity || !this.format.equals(format)) {
            setCurrentMessageInfo(level, tag, messageType, similarity, format, args);
            return;
        }

        // messageTimeMs is set only when a run starts, so repeats never extend the window.
        if (System.currentTimeMillis() - messageTimeMs >= delayMs) {
            setCurrentMessageInfo(level, tag, messageType, similarity, format, args);
            return;
        }

        // Compares against the first message's arguments, not the most recent repeat.
        int similarity_ = calcSimilarity(this.args, args);
        if (similarity_ < similarity) {
            setCurrentMessageInfo(level, tag, messageType, similarity, format, args);
            return;
        }

        repeatCount++;
    }

    private void setCurrentMessageInfo(LogLevel level, String tag, MessageType messageType, int similarity, String format, Object... args) {
        // Emits the old run before its fields are overwritten.
        flushCurrentMessage();

        messageTimeMs = System.currentTimeMillis();

        // The text is formatted once from the first occurrence, so later repeats' arguments never
        // appear in the output.
        currentMessage = InternalLogger.formatBraces(format, args);
        repeatCount = 1;
        this.level = level;
        this.tag = tag;
        this.messageType = messageType;
        this.similarity = similarity;
        this.format = format;
        this.args = args;
    }
}
