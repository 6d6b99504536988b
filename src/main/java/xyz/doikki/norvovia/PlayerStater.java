/*
 * Wraps a Player and forwards every IPlayer call to it, while collecting playback statistics from
 * the same NorvoViaView. While playback is in the counting state, a Runnable on the main-looper
 * Handler samples fps, TCP speed and drop rate once per second. Each sample also runs a check that
 * logs and clears per-window aggregates every three seconds. HTTP segment callbacks tally ts and
 * m3u8 downloads, and play-state callbacks start or stop polling and time stalls. Cumulative
 * totals survive the window resets and are exposed through SyncInfo and emitted once by Destroy,
 * which also stops polling and detaches the listeners.
 */
package xyz.doikki.norvovia;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import belletor.Logger;
import belletor.VPlayerConfig;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.BaseVideoView;

public class PlayerStater implements IPlayer
{

    /**
     * Poll period; with WINDOW_MS at 3000 a window normally spans about three polls.
     */
    private static final long POLL_MS = 1000;
    /**
     * Last non-error fps and positive drop sample of the current window; report logs them and
     * reset zeroes them.
     */
    private int fps_, drop_;
    PlayerSource source_;
    private final int playerType_;
    /**
     * Any ts or m3u8 request whose duration exceeds this many milliseconds is counted as slow.
     */
    private final long slowRequestThreshold_;
    /**
     * Wall-clock construction time, the base for the first-frame time and for the elapsed time in
     * SyncInfo.
     */
    private final long startTimeMs_;
    private long lastReportTime_;
    private static final long WINDOW_MS = 3000;
    /**
     * Each of the two windows is fed once per finished stall and with zero on every poll; when
     * feed returns true, checkReport logs its report value.
     */
    private final TimeWindow stallCountWindow_ = new TimeWindow(180000);
    private final TimeWindow stallDurationWindow_ = new TimeWindow(180000);
    /**
     * Stall count and duration for the current three-second window, cleared by reset; the two
     * fields below are cumulative and never cleared.
     */
    private int stallCount_;
    private long windowStallDurationMs_;
    private int totalStallCount_;
    private long totalStallDurationMs_;

    private final Handler handler_;
    private IPlayer.NorvoViaEventListener externalListener_;

    private final Player inner_;
    private final NorvoViaView norvoViaView_;
    private final static long TS_SLOW_THRESHOLD_MS = 3000;
    /**
     * Per-window fps sample count, cleared by reset, next to a cumulative count used by SyncInfo
     * and Destroy.
     */
    private int fpsSampleCount_;
    private int fpsTotalSampleCount_;
    private int fpsTotal_;
    /**
     * Min and max start at the opposite extremes so the first sample of a window replaces both.
     */
    private int fpsMin_ = Integer.MAX_VALUE;
    private int fpsMax_ = Integer.MIN_VALUE;
    private long tcpTotal_;
    private int tcpSampleCount_;
    private long tcpMin_ = Long.MAX_VALUE;
    private long tcpMax_ = Long.MIN_VALUE;
    private int tsDownloadCount_;
    private long tsDownloadTotal_;
    private long tsDownloadMin_ = Long.MAX_VALUE;
    private long tsDownloadMax_ = Long.MIN_VALUE;
    private long totalBytes_;
    /**
     * Counts polls that saw a positive drop rate, cumulative across windows.
     */
    private int dropTotalCount_;
    private int totalDropCount_;
    private long lastOnTimeUpdateDuration_;
    private int onPlayingCount_;
    private int onTimeUpdateCount_;
    private int onWaitingCount_;
    private int tsTotalCount_;
    private int tsSlowCount_;
    /**
     * Request count keyed by failing HTTP code, negative codes included; SyncInfo and Destroy
     * report only the number of distinct codes.
     */
    private final Map<Integer, Integer> tsHttpErrorMap_ = new HashMap<>();

    /**
     * Detects ts segments that never arrived, using the index that TsSegmentInfo parses from each
     * URL and a sliding window of the last WINDOW_MAX indices.
     */
    public static class TsSegmentTracker {
        private static final int WINDOW_MAX = 10;
        private final LinkedHashMap<Integer, Boolean> window_ = new LinkedHashMap<>();
        private int discontinuityCount_;
        /**
         * Stays -1 until the first matched segment, so the first index seeds it without filling
         * any gap.
         */
        private int maxIndex_ = -1;

        private TsSegmentTracker() {}

        public int getDiscontinuityCount() {
            return discontinuityCount_;
        }

        /**
         * Example: indices 5 then 8 leave the window as 5:true, 6:false, 7:false, 8:true; if 6
         * arrives later, put overwrites it with true and keeps its position, because a
         * LinkedHashMap in insertion order does not reorder on re-put.
         */
        public void onSegmentDownloaded(String url) {
            TsSegmentInfo info = TsSegmentInfo.parse(url);
            // URLs the parser does not match are ignored and affect neither the window nor the
            // count.
            if (!info.matched()) return;
            int idx = (int) info.playDurationMs();
            if (maxIndex_ < 0) {
                maxIndex_ = idx;
            }
            if (idx > maxIndex_) {
                // Every index skipped over by a jump is recorded as missing; a jump of 100 inserts
                // 99 entries, and the loop below then evicts all but ten of them, counting most as
                // discontinuities.
                for (int mid = maxIndex_ + 1; mid < idx; mid++) {
                    if (!window_.containsKey(mid)) {
                        window_.put(mid, false);
                    }
                }
                maxIndex_ = idx;
            }
            window_.put(idx, true);
            // Eviction takes the oldest inserted index; only entries still false when they fall
            // out are counted, so a late segment is forgiven if it arrives while still in the
            // window.
            while (window_.size() > WINDOW_MAX) {
                Map.Entry<Integer, Boolean> oldest = window_.entrySet().iterator().next();
                int oldIdx = oldest.getKey();
                boolean found = oldest.getValue();
                window_.remove(oldIdx);
                if (!found) {
                    discontinuityCount_++;
                    Logger.logMI(60, Logger.insertLocationForMerge("PlayerStater$TsSegmentTracker.onSegmentDownloaded:726", "ts lost, index:{}"), oldIdx
                    );
                }
            }
        }
    }
    /**
     * Fed only with ts responses whose HTTP code is non-negative.
     */
    private final TsSegmentTracker tsSegmentTracker_ = new TsSegmentTracker();
    private int m3u8TotalCount_;
    private int m3u8SlowCount_;
    private final Map<Integer, Integer> m3u8HttpErrorMap_ = new HashMap<>();
    private int internalErrorCount_;
    private int fpsBelowFrameRateCount_;
    private BaseVideoView.OnStateChangeListener stateListener_;
    private AbstractPlayer.InternalEventListener internalListener_;
    /**
     * Guards startCounting so repeated play states never post a second polling loop.
     */
    private boolean isCounting_;
    /**
     * Starts true, becomes false on OnError and returns to true on OnEof, so the last of those
     * events decides the value.
     */
    private boolean isClosedNormally_ = true;

    // ==================== Extended Metrics ====================
    private long bufferingStartElapsed_;
    private int dropFpsSampleCount_;
    private int dropFpsTotal_;
    private int dropFpsMin_ = Integer.MAX_VALUE;
    private int dropFpsMax_ = Integer.MIN_VALUE;
    private boolean firstFrameRecorded_;
    /**
     * Frame rate read at the first frame and the estimator's rate; -1 means unknown.
     */
    private int videoFrameRate_ = -1;
    private int estimatedVideoFrameRate_ = -1;
    private final FrameRateEstimator frameRateEstimator_ = new FrameRateEstimator();

    public int getVideoFrameRate() {
        return videoFrameRate_;
    }

    /**
     * Prefers the rate read at the first frame, falls back to the estimate, and returns -1 when
     * neither is known.
     */
    private int getFrameRate() {
        if (videoFrameRate_ != -1) return videoFrameRate_;
        if (estimatedVideoFrameRate_ != -1) return estimatedVideoFrameRate_;
        return -1;
    }

    private final Runnable pollRunnable_ = new Runnable()
    {
        @Override
        public void run()
        {
            // A poll already queued when counting stopped returns here without reposting, which
            // ends the loop.
            if (!isCounting_) return;
            // A reading of -1 means no fps is available, and it is left out of every fps
            // statistic.
            int fps = (int) norvoViaView_.getVideoFps();
            if (fps != -1)
            {
                fpsSampleCount_++;
                fpsTotalSampleCount_++;
                fpsTotal_ += fps;
                if (fps < fpsMin_) fpsMin_ = fps;
                if (fps > fpsMax_) fpsMax_ = fps;
                fps_ = fps;
                frameRateEstimator_.addSample(fps);
                int frameRate = getFrameRate();
                // Example: with a frame rate of 25, a reading of 21 is below 22 and counted as
                // low, while 22 is not.
                if (frameRate > 0 && fps < frameRate - 3) {
                    fpsBelowFrameRateCount_++;
                    Logger.logME(80, Logger.insertLocationForMerge("PlayerStater$5.run:387", "fps:{} < {}"), fps, frameRate
                    );
                }
            }

            long tcpSpeed = norvoViaView_.getTcpSpeed();
            // Non-positive speeds are skipped, so the TCP average covers only polls that had a
            // reading.
            if (tcpSpeed > 0)
            {
                tcpSampleCount_++;
                tcpTotal_ += tcpSpeed;
                if (tcpSpeed < tcpMin_) tcpMin_ = tcpSpeed;
                if (tcpSpeed > tcpMax_) tcpMax_ = tcpSpeed;
            }

            int drop = (int) norvoViaView_.getDropFrameRate();
            // Only positive drop rates are sampled, so the drop average is taken over polls that
            // actually dropped frames.
            if (drop > 0)
            {
                drop_ = drop;
                dropFpsSampleCount_++;
                dropTotalCount_++;
                dropFpsTotal_ += drop;
                if (drop < dropFpsMin_) dropFpsMin_ = drop;
                if (drop > dropFpsMax_) dropFpsMax_ = drop;
            }

            // The window check runs before reposting, and reposting keeps the loop going until
            // stopCounting removes it.
            checkReport();
            handler_.postDelayed(this, POLL_MS);
        }
    };

    /**
     * Builds the inner Player on the same source, type and view, then registers the estimator,
     * internal-event, state-change and event-bridge listeners that feed the counters.
     */
    public PlayerStater(PlayerSource source, int playerType, NorvoViaView norvoViaView, VPlayerConfig config)
    {
        this.source_ = source;
        this.inner_ = new Player(source, playerType, norvoViaView);
        this.norvoViaView_ = norvoViaView;

        this.startTimeMs_ = System.currentTimeMillis();
        this.playerType_ = playerType;
        this.slowRequestThreshold_ = config.slowRequestThreshold;
        // Bound to the main looper, so every poll and every report runs on the main thread.
        this.handler_ = new Handler(Looper.getMainLooper());
        this.lastReportTime_ = System.currentTimeMillis();

        // A new estimate only takes effect in getFrameRate while no frame rate has been read at
        // the first frame.
        frameRateEstimator_.setOnFrameRateChangedListener((frameRate, rawFps) -> {
            estimatedVideoFrameRate_ = frameRate;
            Logger.logMI(90, Logger.insertLocationForMerge("PlayerStater$1.onFrameRateChanged:129",
                    "estimatedVideoFrameRate:{} rawFps:{}"), frameRate, rawFps
            );
            Logger.logSI("frame_rate_est", frameRate);
        });

        // ==================== Internal Event Listener ====================
        norvoViaView.addInternalEventListener(internalListener_ = new AbstractPlayer.InternalEventListener()
        {
            @Override
            public void onHttpSegment(long durationMs, long bytes, int httpCode, String url)
            {
                if (url == null) return;
                // the query string is ignored only when checking the extension
                String path = url;
                int qIdx = url.indexOf('?');
                if (qIdx >= 0) path = url.substring(0, qIdx);
                // Example: "a.ts?k=1" is cut to "a.ts" and counts as ts; any other extension is
                // dropped at the next line.
                boolean isTs = path.endsWith(".ts");
                boolean isM3u8 = path.endsWith(".m3u8");
                if (!isTs && !isM3u8) return;

                if (isTs)
                {
                    // Timing and byte stats take every ts response, including negative codes,
                    // before the code is checked.
                    onTsDownload(bytes, durationMs, httpCode);
                    // Negative codes are left out of the ts total and the gap tracker, which
                    // receives the full URL with its query string.
                    if (httpCode >= 0) {
                        tsTotalCount_++;
                        tsSegmentTracker_.onSegmentDownloaded(url);
                    }
                    if (durationMs > slowRequestThreshold_) {
                        tsSlowCount_++;
                        Logger.logE(Logger.insertLocation(
                            "PlayerStater$2.onHttpSegment:156",
                            "slow ts: url=" + url + " duration=" + durationMs + "ms bytes=" + bytes + " httpCode=" + httpCode
                        ));
                    }
                    // Example: two 404 responses and one -1 leave the map as {404: 2, -1: 1}.
                    if (httpCode >= 400 || httpCode < 0) {
                        Integer cnt = tsHttpErrorMap_.get(httpCode);
                        tsHttpErrorMap_.put(httpCode, cnt != null ? cnt + 1 : 1);
                        Logger.logE(Logger.insertLocation(
                            "PlayerStater$2.onHttpSegment:164",
                            "download ts error: url=" + url + " duration=" + durationMs + "ms bytes=" + bytes + " httpCode=" + httpCode
                        ));
                    }
                } else
                {
                    // The m3u8 branch keeps the same rules as the ts branch but has no gap
                    // tracking and no window timing stats.
                    onM3u8Download(bytes, durationMs, httpCode);
                    if (httpCode >= 0) m3u8TotalCount_++;
                    if (durationMs > slowRequestThreshold_) {
                        m3u8SlowCount_++;
                        Logger.logE(Logger.insertLocation(
                            "PlayerStater$2.onHttpSegment:176",
                            "slow m3u8: url=" + url + " duration=" + durationMs + "ms bytes=" + bytes + " httpCode=" + httpCode
                        ));
                    }
                    if (httpCode >= 400 || httpCode < 0) {
                        Integer cnt = m3u8HttpErrorMap_.get(httpCode);
                        m3u8HttpErrorMap_.put(httpCode, cnt != null ? cnt + 1 : 1);
                        Logger.logE(Logger.insertLocation(
                            "PlayerStater$2.onHttpSegment:184",
                            "download m3u8 error: url=" + url + " duration=" + durationMs + "ms bytes=" + bytes + " httpCode=" + httpCode
                        ));
                    }
                }
            }

            @Override
            public void onInternalError(String source, String description) {
                // Counted for SyncInfo and Destroy and logged; polling and playback state are not
                // touched.
                internalErrorCount_++;
                Logger.logME(80, Logger.insertLocationForMerge("PlayerStater$2.onInternalError:195", "source:{} description:{}"), source, description);
            }
        });

        // ==================== State Change Listener ====================
        norvoViaView.addOnStateChangeListener(stateListener_ = new BaseVideoView.OnStateChangeListener()
        {
            @Override
            public void onPlayStateChanged(int playState)
            {
                // 3 starts polling, 6 marks the start of a stall, 7 its end; any other state stops polling
                switch (playState)
                {
                    case 3:
                        startCounting();
                        break;
                    case 6:
                        // Only the first buffering state opens a stall; repeated buffering states
                        // keep the original start time.
                        if (bufferingStartElapsed_ == 0) bufferingStartElapsed_ = SystemClock.elapsedRealtime();
                        break;
                    case 7:
                        // An end state with no open stall is ignored, so the stall counters never
                        // record an unmatched end.
                        if (bufferingStartElapsed_ > 0)
                        {
                            long stallDuration = SystemClock.elapsedRealtime() - bufferingStartElapsed_;
                            stallCount_++;
                            totalStallCount_++;
                            windowStallDurationMs_ += stallDuration;
                            totalStallDurationMs_ += stallDuration;
                            // The count window gets 1 per stall, and the duration window gets the
                            // stall length in milliseconds.
                            stallCountWindow_.feed(1);
                            stallDurationWindow_.feed(stallDuration);
                            // Closing the stall lets the next buffering state open a new one.
                            bufferingStartElapsed_ = 0;
                        }
                        break;
                    // The two stall states fall outside this branch, so polling continues through
                    // a stall.
                    default:
                        stopCounting();
                        break;
                }
            }

            @Override
            public void onPlayerStateChanged(int playerState)
            {
            }
        });

        // ==================== External Listener Bridge ====================
        inner_.AddEventListener(new IPlayer.NorvoViaEventListener()
        {
            @Override
            public void OnCanPlayThrough()
            {
                if (externalListener_ != null) externalListener_.OnCanPlayThrough();
            }

            @Override
            public void OnEof()
            {
                isClosedNormally_ = true;
                Logger.logI(Logger.insertLocation(
                    "PlayerStater$4.OnEof:260",
                    "closeNormal true"
                ));
                if (externalListener_ != null) externalListener_.OnEof();
            }

            @Override
            public void OnError(int errorCode, String message)
            {
                isClosedNormally_ = false;
                if (externalListener_ != null) externalListener_.OnError(errorCode, message);
            }

            @Override
            public void OnPause()
            {
                if (externalListener_ != null) externalListener_.OnPause();
            }

            @Override
            public void OnPlay()
            {
                if (externalListener_ != null) externalListener_.OnPlay();
            }

            @Override
            public void OnPlayError(PlayerSource source, int errorCode)
            {
                if (externalListener_ != null) externalListener_.OnPlayError(source, errorCode);
            }

            @Override
            public void OnPlaying() {
                onPlayingCount_++;
                // Runs on every playing event, but onFirstFrame records only the first one.
                onFirstFrame();
                if (externalListener_ != null) externalListener_.OnPlaying();
            }

            @Override
            public void OnTimeUpdate(long time) {
                onTimeUpdateCount_++;
                lastOnTimeUpdateDuration_ = time;
                if (externalListener_ != null) externalListener_.OnTimeUpdate(time);
            }

            @Override
            public void OnWaiting() {
                onWaitingCount_++;
                if (externalListener_ != null) externalListener_.OnWaiting();
            }
        });
    }

    private void startCounting()
    {
        // Repeated starts are no-ops; post runs the first poll without the one-second delay.
        if (isCounting_) return;
        isCounting_ = true;
        handler_.post(pollRunnable_);
    }

    private void stopCounting()
    {
        isCounting_ = false;
        // Removing the queued Runnable stops the loop even between polls.
        handler_.removeCallbacks(pollRunnable_);
    }

    private void checkReport()
    {
        long now = System.currentTimeMillis();
        // The window is measured in wall-clock time since the last reset, so at one-second polling
        // it usually closes on the third poll; report always comes before reset because it reads
        // the window aggregates.
        if (now - lastReportTime_ >= WINDOW_MS)
        {
            report(now);
            reset(now);
        }
        // Feeding zero adds nothing to either stall window; the value is logged only when feed
        // reports that it has one ready.
        if (stallCountWindow_.feed(0)) {
            Logger.logSI("stall_count", stallCountWindow_.getReportValue());
        }
        if (stallDurationWindow_.feed(0)) {
            Logger.logSI("stall_duration", stallDurationWindow_.getReportValue());
            Logger.logSI("stall_win_ms", stallDurationWindow_.getReportWindowMs());
        }
    }

    private void report(long now)
    {
        // These are the last samples of the window, not averages, and are 0 if the window had
        // none.
        Logger.logSI("fps", fps_);
        Logger.logSI("drop", drop_);
        if (stallCount_ > 0)
            Logger.logE(Logger.insertLocation(
                "PlayerStater.report:447",
                "stall count=" + stallCount_, "window=" + windowStallDurationMs_ + "ms", "total=" + totalStallDurationMs_ + "ms"
            ));

        // An empty window is forced to a count of 1 and a min and max of 0, so the averages below
        // divide safely and log 0 instead of the sentinels; reset restores the real initial values
        // right after.
        if (fpsSampleCount_ == 0) {
            fpsSampleCount_ = 1;
            fpsMin_ = 0;
            fpsMax_ = 0;
        }
        if (tcpSampleCount_ == 0) {
            tcpSampleCount_ = 1;
            tcpMin_ = 0;
            tcpMax_ = 0;
        }
        if (tsDownloadCount_ == 0) {
            tsDownloadCount_ = 1;
            tsDownloadMin_ = 0;
            tsDownloadMax_ = 0;
        }
        if (dropFpsSampleCount_ == 0) {
            dropFpsSampleCount_ = 1;
            dropFpsMin_ = 0;
            dropFpsMax_ = 0;
        }
        // Averages use integer division; fps samples 24, 25 and 25 total 74 over 3 and log as 24.
        Logger.logMAI(50, Logger.insertLocationForMerge("PlayerStater.report:475",
                "fps(avg:{}, min:{}, max:{}) ts(avg:{}, min:{}, max:{}) drop(avg:{}, min:{}, max:{}) tcp(avg:{}, min:{}, max:{})"),
                (int) (fpsTotal_/fpsSampleCount_), fpsMin_, fpsMax_,
                tsDownloadTotal_/tsDownloadCount_, tsDownloadMin_, tsDownloadMax_,
                (int) (dropFpsTotal_/dropFpsSampleCount_), dropFpsMin_, dropFpsMax_,
                tcpTotal_/tcpSampleCount_, tcpMin_, tcpMax_
        );
    }

    /**
     * Only per-window aggregates are cleared; cumulative counters, error maps and the gap tracker
     * persist for SyncInfo and Destroy.
     */
    private void reset(long now)
    {
        stallCount_ = 0;
        windowStallDurationMs_ = 0;
        fpsSampleCount_ = 0;
        fpsTotal_ = 0;
        fpsMin_ = Integer.MAX_VALUE;
        fpsMax_ = Integer.MIN_VALUE;
        tcpSampleCount_ = 0;
        tcpTotal_ = 0;
        tcpMin_ = Long.MAX_VALUE;
        tcpMax_ = Long.MIN_VALUE;
        tsDownloadCount_ = 0;
        tsDownloadTotal_ = 0;
        tsDownloadMin_ = Long.MAX_VALUE;
        tsDownloadMax_ = Long.MIN_VALUE;
        dropFpsSampleCount_ = 0;
        dropFpsTotal_ = 0;
        dropFpsMin_ = Integer.MAX_VALUE;
        dropFpsMax_ = Integer.MIN_VALUE;
        lastReportTime_ = now;
        fps_ = 0;
        drop_ = 0;
    }

    private void onM3u8Download(long bytes, long durationMs, int httpCode)
    {
        Logger.logSI("m3u8_time", durationMs);
        // The per-code key gives one counter per status, such as m3u8_200 or m3u8_-1.
        Logger.logSI("m3u8_" + httpCode, 1);
    }

    /**
     * Feeds the window's ts timing aggregates and the cumulative byte total, and logs one counter
     * per status code.
     */
    private void onTsDownload(long bytes, long durationMs, long httpCode)
    {
        tsDownloadCount_++;
        tsDownloadTotal_ += durationMs;
        totalBytes_ += bytes;
        if (durationMs < tsDownloadMin_) tsDownloadMin_ = durationMs;
        if (durationMs > tsDownloadMax_) tsDownloadMax_ = durationMs;
        Logger.logSI("ts_time", durationMs);
        Logger.logSI("ts_byte", bytes);
        Logger.logSI("ts_" + httpCode, 1);
    }

    private void onFirstFrame()
    {
        // Only the first call records anything; later playing events return here.
        if (firstFrameRecorded_) return;
        firstFrameRecorded_ = true;

        // Measured from construction, so time spent before Play is included.
        long firstFrameTime = System.currentTimeMillis() - startTimeMs_;
        // From here on getFrameRate uses this value ahead of the estimate.
        videoFrameRate_ = (int) norvoViaView_.getVideoFrameRate();
        Logger.logSI("first_frame_time", firstFrameTime);
        Logger.logSI("frame_rate", videoFrameRate_);
        Logger.logSI("has_video", norvoViaView_.hasVideo() ? 1 : 0);
        Logger.logI(Logger.insertLocation(
                "PlayerStater.onFirstFrame:320",
                "firstFrameTime:" + firstFrameTime,
                "frameRate:" + videoFrameRate_,
                "width:" + norvoViaView_.getVideoSize()[0],
                "height:" + norvoViaView_.getVideoSize()[1],
                "hasVideo:" + norvoViaView_.hasVideo()
        ));
    }

    @Override
    public void AddEventListener(NorvoViaEventListener event)
    {
        // Only one external listener is kept; adding another replaces it.
        this.externalListener_ = event;
    }

    @Override
    public void RemoveEventListener(NorvoViaEventListener event)
    {
        // Clears the listener whatever the argument is.
        this.externalListener_ = null;
    }

    @Override
    public boolean Play(List<PlayerSource> list)
    {
        // Play and the other playback calls below go straight to the inner Player and take no
        // statistics.
        return inner_.Play(list);
    }

    @Override
    public void Pause()
    {
        inner_.Pause();
    }

    @Override
    public void Resume()
    {
        inner_.Resume();
    }

    @Override
    public boolean IsPaused()
    {
        return inner_.IsPaused();
    }

    @Override
    public void Seek(long time)
    {
        inner_.Seek(time);
    }

    @Override
    public void SetLoop(boolean loop)
    {
        inner_.SetLoop(loop);
    }

    @Override
    public boolean IsLoop()
    {
        return inner_.IsLoop();
    }

    @Override
    public long GetCurrentTime()
    {
        return inner_.GetCurrentTime();
    }

    @Override
    public long GetDuration()
    {
        return inner_.GetDuration();
    }

    @Override
    public boolean IsMuted()
    {
        return inner_.IsMuted();
    }

    @Override
    public void SetMuted(boolean muted)
    {
        inner_.SetMuted(muted);
    }

    @Override
    public float GetVolume()
    {
        return inner_.GetVolume();
    }

    @Override
    public void SetVolume(float volume)
    {
        inner_.SetVolume(volume);
    }

    @Override
    public float GetSpeed()
    {
        return inner_.GetSpeed();
    }

    @Override
    public void SetSpeed(float speed)
    {
        inner_.SetSpeed(speed);
    }

    @Override
    public int GetWidth()
    {
        return inner_.GetWidth();
    }

    @Override
    public int GetHeight()
    {
        return inner_.GetHeight();
    }

    @Override
    public PlayerSource getCurrentSource()
    {
        return inner_.getCurrentSource();
    }

    @Override
    public IPlayer.BufferRange GetBuffered()
    {
        return inner_.GetBuffered();
    }

    @Override
    public JSONObject SyncInfo()
    {
        // Builds a snapshot of cumulative counters; the per-window aggregates are not included.
        JSONObject json = new JSONObject();
        long time = System.currentTimeMillis() - startTimeMs_;
        try
        {
            json.put("type", playerType_);
            json.put("time", time);
            json.put("stalledTime", totalStallDurationMs_);
            json.put("stallCount", totalStallCount_);
            json.put("tsCount", tsTotalCount_);
            json.put("tsSlow", tsSlowCount_);
            json.put("tsDiscontinuity", tsSegmentTracker_.getDiscontinuityCount());
            json.put("totalBytes", totalBytes_);
            json.put("dropCount", dropTotalCount_);
            // The error fields hold the number of distinct failing codes, while the optional maps
            // below hold the count for each code.
            json.put("tsError", tsHttpErrorMap_.size());
            json.put("m3u8Count", m3u8TotalCount_);
            json.put("m3u8Slow", m3u8SlowCount_);
            json.put("m3u8Error", m3u8HttpErrorMap_.size());
            json.put("internalError", internalErrorCount_);
            json.put("fpsCount", fpsTotalSampleCount_);
            json.put("fpsLow", fpsBelowFrameRateCount_);
            json.put("currentTime", lastOnTimeUpdateDuration_);
            json.put("onTimeUpdate", onTimeUpdateCount_);
            json.put("onWaitting", onWaitingCount_);
            json.put("onPlay", onPlayingCount_);
            json.put("closeNormal", isClosedNormally_);
            // Uses the source given at construction, not the inner player's current source.
            json.put("currentSourceType", PlayerSourceManager.GetFullType(source_));
            if (!tsHttpErrorMap_.isEmpty()) {
                JSONObject errMap = new JSONObject();
                for (Map.Entry<Integer, Integer> e : tsHttpErrorMap_.entrySet()) {
                    errMap.put(String.valueOf(e.getKey()), e.getValue());
                }
                json.put("tsHttpError", errMap);
            }
            if (!m3u8HttpErrorMap_.isEmpty()) {
                JSONObject errMap = new JSONObject();
                for (Map.Entry<Integer, Integer> e : m3u8HttpErrorMap_.entrySet()) {
                    errMap.put(String.valueOf(e.getKey()), e.getValue());
                }
                json.put("m3u8HttpError", errMap);
            }
        } catch (Exception ignored)
        {
        }
        return json;
    }

    @Override
    public void SendEvent(IPlayer.PlayerEvent event, JSONObject data)
    {
        inner_.SendEvent(event, data);
    }

    @Override
    public void Destroy()
    {
        // Polling stops first so no poll runs after the totals are logged or the inner player is
        // destroyed.
        stopCounting();
        Logger.logSI("total_stall", totalStallDurationMs_);
        Logger.logSI("stall_count", totalStallCount_);
        Logger.logSI("ts_discontinuity", tsSegmentTracker_.getDiscontinuityCount());
        Logger.logSI("drop_count", dropTotalCount_);
        Logger.logSI("m3u8_count", m3u8TotalCount_);
        Logger.logSI("m3u8_slow", m3u8SlowCount_);
        Logger.logSI("internal_error", internalErrorCount_);
        Logger.logSI("fps_count", fpsTotalSampleCount_);
        Logger.logSI("fps_low", fpsBelowFrameRateCount_);
        Logger.logSI("on_waiting", onWaitingCount_);
        Logger.logSI("ts_http_error", tsHttpErrorMap_.size());
        Logger.logSI("m3u8_http_error", m3u8HttpErrorMap_.size());
        Logger.logSI("player_" + playerType_ + "_close_normal", isClosedNormally_ ? 1 : 0);
        Logger.logSI("current_source_" + PlayerSourceManager.GetFullType(source_), 1);
        Logger.logSI("ts_total", tsTotalCount_);
        Logger.logSI("ts_slow", tsSlowCount_);
        Logger.logSI("current_time", lastOnTimeUpdateDuration_);
        Logger.logSI("on_playing", onPlayingCount_);
        // Each listener field is nulled after removal, so a second Destroy skips the removal.
        if (norvoViaView_ != null && stateListener_ != null){
            norvoViaView_.removeOnStateChangeListener(stateListener_);
            stateListener_ = null;
        }
        if (norvoViaView_ != null && internalListener_ != null){
            norvoViaView_.removeInternalEventListener(internalListener_);
            internalListener_ = null;
        }
        // The inner Player is destroyed last, after the listeners have been detached from the
        // view.
        inner_.Destroy();
    }
}
