/*
 * Watches a video view for two playback faults and reports them through an event callback. A
 * main-looper handler runs both checks once a second. The fault-stream check reports when the view
 * has not reached playing state more than 8 s after construction. The stall check sums buffering
 * periods from a sliding one-minute window plus any ongoing one, and reports on six stalls of at
 * least 1 s or more than 6 s in total. Buffering and buffered state changes from the view fill the
 * stall records, and Destroy stops the checks and detaches the listener.
 */
package xyz.doikki.norvovia;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.LinkedList;

import belletor.Logger;

import xyz.doikki.videoplayer.player.BaseVideoView;

public class StalledExceptionChecker implements PlayerExceptionChecker {

    // ── constants ─────────────────────────────────────────────────────
    private static final long CHECK_INTERVAL_MS          = 1000;
    private static final long FAULT_STREAM_TIMEOUT_MS    = 8000;
    private static final long WINDOW_MS                  = 60000;   // last 1 min
    private static final int  STALL_COUNT_THRESHOLD      = 6;       // >=6 stalls
    private static final long TOTAL_STALL_TIME_THRESHOLD_MS = 6000; // >6000ms
    private static final long STALL_DURATION_MIN_MS      = 1000;    // >=1s counts
    private static final int  REASON_STALLED      = 2;
    private static final int  REASON_FAULT_STREAM  = 3;

    // ── fields ────────────────────────────────────────────────────────
    private PlayerExceptionChecker.Event   event_;
    private NorvoViaView                    norvoViaView_;
    private final Handler         handler_   = new Handler(Looper.getMainLooper());
    private final long            startElapsed_;
    private boolean               playingReached_;
    /**
     * Entries are appended in time order, which lets cleanup drop expired ones from the head only.
     */
    private final LinkedList<StallRecord> stallRecords_ = new LinkedList<>();
    /**
     * Zero means not buffering; it holds the start time of the current stall otherwise.
     */
    private long                  bufferingStartElapsed_;
    private BaseVideoView.OnStateChangeListener listener_;

    // ── nested ────────────────────────────────────────────────────────
    public static class StallRecord {
        final long elapsedTimestamp;
        final long durationMs;
        public StallRecord(long elapsedTimestamp, long durationMs) {
            this.elapsedTimestamp = elapsedTimestamp;
            this.durationMs = durationMs;
        }
    }

    // ── tasks ─────────────────────────────────────────────────────────
    private final Runnable periodicCheckRunnable_ = new Runnable() {
        @Override public void run() {
            checkFaultStream();
            checkStall();
            // Destroy nulls the view, so a tick already in progress stops rescheduling itself.
            if (norvoViaView_ != null)
                handler_.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    // ── constructor ───────────────────────────────────────────────────
    public StalledExceptionChecker(NorvoViaView norvoViaView, boolean playingReached) {
        norvoViaView_    = norvoViaView;
        startElapsed_    = SystemClock.elapsedRealtime();
        handler_.postDelayed(periodicCheckRunnable_, CHECK_INTERVAL_MS);

        // Passing true skips the fault-stream check from the start.
        if (playingReached) playingReached_ = true;

        listener_ = new BaseVideoView.OnStateChangeListener() {
            @Override public void onPlayStateChanged(int playState) {
                if (playState == 3) playingReached_ = true;   // playing
                if (playState == 6)      onBufferring();      // buffering
                else if (playState == 7)   onBuffered();      // buffered
            }
            @Override public void onPlayerStateChanged(int playerState) {}
        };
        norvoViaView_.addOnStateChangeListener(listener_);
    }

    // ── check: fault stream ───────────────────────────────────────────
    private void checkFaultStream() {
        if (playingReached_) return;
        long elapsed = SystemClock.elapsedRealtime() - startElapsed_;
        // For example, at the ninth tick elapsed is about 9000, above 8000, so it reports, and
        // again on every tick until playing is reached.
        if (elapsed > FAULT_STREAM_TIMEOUT_MS) {
            Logger.logE(Logger.insertLocation("StalledExceptionChecker.checkFaultStream:94",
                    "playing event timeout after " + FAULT_STREAM_TIMEOUT_MS + "ms"));
            if (event_ != null)
                event_.OnException(REASON_FAULT_STREAM,
                        "stream no STATE_PLAYING after " + FAULT_STREAM_TIMEOUT_MS + "ms");
        }
    }

    // ── check: stall ──────────────────────────────────────────────────
    private void checkStall() {
        int stallCount = 0;
        long totalStallMs = 0;

        // include ongoing stall
        if (bufferingStartElapsed_ > 0) {
            long current = SystemClock.elapsedRealtime() - bufferingStartElapsed_;
            totalStallMs += current;
            // An ongoing stall adds all its time to the total even under 1 s, but is counted only
            // once it reaches 1 s.
            if (current >= STALL_DURATION_MIN_MS) stallCount++;
        }

        // all records in window
        cleanupStaleRecords();
        for (StallRecord r : stallRecords_) {
            totalStallMs += r.durationMs;
            if (r.durationMs >= STALL_DURATION_MIN_MS) stallCount++;
        }

        // Records of 2500 and 3000 ms plus an ongoing 700 ms give 6200 > 6000 and report with a
        // count of 2; six 1000 ms stalls total exactly 6000, which fails the time test, but the
        // count of 6 triggers.
        if (stallCount >= STALL_COUNT_THRESHOLD || totalStallMs > TOTAL_STALL_TIME_THRESHOLD_MS) {
            Logger.logE(Logger.insertLocation("StalledExceptionChecker.checkStall:123",
                    "player stalled, count:" + stallCount + " time:" + totalStallMs + "ms"));
            if (event_ != null)
                event_.OnException(REASON_STALLED,
                        "player stalled, count:" + stallCount + " time:" + totalStallMs + "ms");
        }
    }

    // ── cleanup ───────────────────────────────────────────────────────
    private void cleanupStaleRecords() {
        long cutoff = SystemClock.elapsedRealtime() - WINDOW_MS;
        // Age is judged by when a stall began, so one that started 61 s ago is dropped even if it
        // ended recently.
        while (!stallRecords_.isEmpty() && stallRecords_.getFirst().elapsedTimestamp < cutoff)
            stallRecords_.removeFirst();
    }

    // ── state callbacks ───────────────────────────────────────────────
    private void onBufferring() {
        // Repeated buffering events keep the first start time.
        if (bufferingStartElapsed_ == 0)
            bufferingStartElapsed_ = SystemClock.elapsedRealtime();
    }

    private void onBuffered() {
        // A buffered state with no recorded start is ignored.
        if (bufferingStartElapsed_ <= 0) return;
        long duration = SystemClock.elapsedRealtime() - bufferingStartElapsed_;
        long start = bufferingStartElapsed_;
        // Cleared before recording so the next tick does not count this stall both as ongoing and
        // as a record.
        bufferingStartElapsed_ = 0;
        stallRecords_.addLast(new StallRecord(start, duration));
        cleanupStaleRecords();
    }

    // ── interface ────────────────────────────────────────────────────
    @Override
    public void Destroy() {
        handler_.removeCallbacks(periodicCheckRunnable_);
        stallRecords_.clear();
        // After the first call both fields are null, so a second Destroy only clears the empty
        // queue and callbacks again.
        if (norvoViaView_ != null && listener_ != null) {
            norvoViaView_.removeOnStateChangeListener(listener_);
            listener_ = null;
            norvoViaView_ = null;
        }
    }

    @Override
    public void SetOnEvent(Event event) {
        // Replaces any earlier callback; null silences reporting.
        event_ = event;
    }
}
