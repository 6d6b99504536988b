/*
 * Decides on each evaluate call whether playback speed should go up (1), go down (-1) or stay (0),
 * judging by the buffered time and the segment length, unless one of five block conditions holds.
 * Every condition gets a tick on each evaluate, stall start and end from player state changes, and
 * segment durations from onNewTs. The stall and adjustment rules sum values in a TimeWindow that
 * restarts every 10s, while the segment rule keeps a ring of recent durations.
 */
package xyz.doikki.norvovia;

import android.os.SystemClock;

import belletor.Logger;

import xyz.doikki.videoplayer.player.BaseVideoView;

public class SpeedRatePolicy implements BaseVideoView.OnStateChangeListener {

    // ── Block condition interface ──
    public interface Condition {
        /**
         * Conditions are asked in array order, and the first one returning true ends evaluation.
         * Tick runs on every evaluate, even when segMs is not positive.
         */
        boolean shouldBlock(long bufferMs, long segMs, boolean isLive);
        void tick();
        default void onStallStart() {}
        default void onStallEnd(long durationMs) {}
        default void onNewTs(long segDurationMs) {}
        String reason();
    }

    // ══════════════════════════════════════════════════════════════
    // Rule 1: more than 2 stalls within 10s → block
    // ══════════════════════════════════════════════════════════════
    private static final long STALL_WINDOW_MS = 10000;
    private static final int STALL_COUNT_MAX = 2;
    private final StallCountCondition stallCount_ = new StallCountCondition();

    public class StallCountCondition implements Condition {
        private final TimeWindow window_ = new TimeWindow(STALL_WINDOW_MS);

        @Override public boolean shouldBlock(long bufferMs, long segMs, boolean isLive) {
            // The count holds the stalls that ended since the window last restarted, not a sliding
            // 10s count, so the third stall in one span blocks.
            return window_.GetCurrentReportValue() > STALL_COUNT_MAX;
        }
        @Override public void tick() {
            // Feeding zero leaves the sum unchanged but still lets the window restart once 10s
            // have passed, even with no stall.
            window_.feed(0);
        }
        @Override public void onStallEnd(long durationMs) {
            window_.feed(1);
        }
        @Override public String reason() {
            return "stallCount=" + window_.GetCurrentReportValue() + " > " + STALL_COUNT_MAX + " in " + STALL_WINDOW_MS + "ms";
        }
    }

    // ══════════════════════════════════════════════════════════════
    // Rule 2: total stall time within 10s > 300ms → block
    // ══════════════════════════════════════════════════════════════
    private static final long STALL_DURATION_MAX_MS = 300;
    private final StallDurationCondition stallDuration_ = new StallDurationCondition();

    public class StallDurationCondition implements Condition {
        private final TimeWindow window_ = new TimeWindow(STALL_WINDOW_MS);

        @Override public boolean shouldBlock(long bufferMs, long segMs, boolean isLive) {
            return window_.GetCurrentReportValue() > STALL_DURATION_MAX_MS;
        }
        @Override public void tick() {
            window_.feed(0);
        }
        @Override public void onStallEnd(long durationMs) {
            // Stalls of 120ms and 200ms in one span sum to 320, which is over 300, so the rule
            // blocks.
            window_.feed(durationMs);
        }
        @Override public String reason() {
            return "stallDuration=" + window_.GetCurrentReportValue() + "ms > " + STALL_DURATION_MAX_MS + "ms in " + STALL_WINDOW_MS + "ms";
        }
    }

    // ══════════════════════════════════════════════════════════════
    // Rule 3: 3 or more speed adjustments within 10s → block
    // ══════════════════════════════════════════════════════════════
    private static final long ADJUST_WINDOW_MS = 10000;
    private static final int ADJUST_COUNT_MAX = 3;
    private final SpeedAdjustLimitCondition speedLimit_ = new SpeedAdjustLimitCondition();

    public class SpeedAdjustLimitCondition implements Condition {
        private final TimeWindow window_ = new TimeWindow(ADJUST_WINDOW_MS);

        @Override public boolean shouldBlock(long bufferMs, long segMs, boolean isLive) {
            // This uses >= where the stall rules use >, so after the third adjustment in a span
            // evaluate returns 0 until the window restarts.
            return window_.GetCurrentReportValue() >= ADJUST_COUNT_MAX;
        }
        @Override public void tick() {
            window_.feed(0);
        }
        @Override public String reason() {
            return "speedAdjust=" + window_.GetCurrentReportValue() + " >= " + ADJUST_COUNT_MAX + " in " + ADJUST_WINDOW_MS + "ms";
        }

        /** Records one speed adjustment. */
        public void record() {
            window_.feed(1);
        }
    }

    // ══════════════════════════════════════════════════════════════
    // Rule 4: last 10 ts segments duration range > 200ms → block
    // ══════════════════════════════════════════════════════════════
    private static final int TS_WINDOW_MIN = 3;
    private static final int TS_WINDOW_MAX = 10;
    private static final long TS_VARIANCE_MAX_MS = 200;
    private final TsVarianceCondition tsVariance_ = new TsVarianceCondition();

    public class TsVarianceCondition implements Condition {
        /**
         * Ring of the last TS_WINDOW_MAX durations. index_ counts every write and index_ %
         * TS_WINDOW_MAX is the next slot, while size_ stops growing at TS_WINDOW_MAX.
         */
        private final long[] durations_ = new long[TS_WINDOW_MAX];
        private int index_;
        private int size_;

        @Override public boolean shouldBlock(long bufferMs, long segMs, boolean isLive) {
            return range() > TS_VARIANCE_MAX_MS;
        }
        @Override public void tick() {}
        @Override public void onNewTs(long segDurationMs) {
            durations_[index_ % TS_WINDOW_MAX] = segDurationMs;
            index_++;
            if (size_ < TS_WINDOW_MAX) size_++;
        }
        @Override public String reason() {
            return "tsRange=" + range() + "ms > " + TS_VARIANCE_MAX_MS + "ms in " + size_ + " ts";
        }

        private long range() {
            // With fewer than three samples the range is reported as 0, so this rule cannot block
            // until three segments have arrived.
            if (size_ < TS_WINDOW_MIN) return 0;
            // Before the ring fills, the oldest entry is slot 0; once full, it is the slot about
            // to be overwritten. Durations 2000, 2100 and 2250 give a range of 250, which is over
            // 200, so the rule blocks.
            int start = (size_ < TS_WINDOW_MAX) ? 0 : index_ % TS_WINDOW_MAX;
            long max = durations_[start], min = max;
            for (int i = 1; i < size_; i++) {
                long v = durations_[(start + i) % TS_WINDOW_MAX];
                if (v > max) max = v;
                if (v < min) min = v;
            }
            return max - min;
        }
    }

    // ══════════════════════════════════════════════════════════════
    // Rule 5: only live sources are allowed
    // ══════════════════════════════════════════════════════════════
    private final LiveOnlyCondition liveOnly_ = new LiveOnlyCondition();

    public class LiveOnlyCondition implements Condition {
        /**
         * Set once by the constructor. shouldBlock ignores its isLive argument and reads this
         * flag, so a policy built with isLive false blocks on every evaluate.
         */
        private boolean isLive_;

        public static void setLive(LiveOnlyCondition self, boolean live) {
            self.isLive_ = live;
        }

        @Override public boolean shouldBlock(long bufferMs, long segMs, boolean isLive) {
            return !isLive_;
        }
        @Override public void tick() {}
        @Override public String reason() {
            return "source isLive=false";
        }
    }

    // ══════════════════════════════════════════════════════════════
    // ── SpeedRatePolicy fields & constructor ──
    // ══════════════════════════════════════════════════════════════
    private boolean blocked_;
    private long stallStartElapsed_;
    /**
     * Declared after the condition fields, so field initializers have already created them. The
     * order decides which reason is logged when several conditions hold.
     */
    private final Condition[] conditions_ = {
            stallCount_, stallDuration_, speedLimit_, tsVariance_, liveOnly_,
    };

    public SpeedRatePolicy(boolean isLive) {
        LiveOnlyCondition.setLive(liveOnly_, isLive);
    }

    // ── Evaluate: returns 1, -1, or 0 when no adjustment ──
    public int evaluate(long bufferMs, long segMs, boolean isLive) {
        // Ticks run before the segMs check so the time windows keep rolling even when no decision
        // is made.
        for (Condition c : conditions_) c.tick();
        if (segMs <= 0) return 0;

        for (Condition c : conditions_) {
            if (c.shouldBlock(bufferMs, segMs, isLive)) {
                // Logs only on the change into the blocked state, not on every blocked call.
                if (!blocked_) {
                    Logger.logE(Logger.insertLocation("SpeedRatePolicy.evaluate:264", "block: " + c.reason()));
                    blocked_ = true;
                }
                return 0;
            }
        }

        if (blocked_) {
            Logger.logE(Logger.insertLocation("SpeedRatePolicy.evaluate:271", "unblock"));
            blocked_ = false;
        }

        // Thresholds scale with segment length. With segMs 2000, lowMs is 5600 and the speed-up
        // limit is 8000, so a buffer of 9000 on a non-live call returns 1, a buffer of 5000 on a
        // live call returns -1, and values in between return 0.
        long lowMs = (long) (segMs * 2.8f);
        if (bufferMs > segMs * 4 && !isLive) {
            speedLimit_.record();
            return 1;
        } else if (bufferMs < lowMs && isLive) {
            speedLimit_.record();
            return -1;
        }
        return 0;
    }

    // ── External feed: new TS segment ──
    public void onNewTs(long segDurationMs) {
        // Of the five conditions, only TsVarianceCondition overrides onNewTs; the others keep the
        // empty default.
        for (Condition c : conditions_) c.onNewTs(segDurationMs);
    }

    // ── OnStateChangeListener ──
    @Override public void onPlayStateChanged(int playState) {
        if (playState == 6) onStallStart();      // buffering
        else if (playState == 7) onStallEnd();   // buffered
    }
    @Override public void onPlayerStateChanged(int playerState) {}

    public void onStallEnd() {
        // An end with no recorded start is ignored, and resetting to 0 lets the next stall start
        // fresh.
        if (stallStartElapsed_ > 0) {
            long dur = SystemClock.elapsedRealtime() - stallStartElapsed_;
            for (Condition c : conditions_) c.onStallEnd(dur);
            stallStartElapsed_ = 0;
        }
    }

    public void onStallStart() {
        // Repeated starts keep the first start time, so one stall reported twice is timed once.
        // elapsedRealtime is unaffected by wall-clock changes.
        if (stallStartElapsed_ == 0) stallStartElapsed_ = SystemClock.elapsedRealtime();
        for (Condition c : conditions_) c.onStallStart();
    }
}
