/*
 * Drives playback speed from segment downloads. onHttpSegment parses each segment's track label;
 * when the label parses, it records that segment's duration and download cost and passes the
 * duration to the policy. adjustSpeed then gives the policy the current buffered duration and the
 * last segment duration, and switches between 1.0x and 1.5x according to its answer, counting each
 * switch. The constructor registers the controller and the policy as listeners on the view and
 * starts a self-reposting timer; Destroy removes all three and then resets.
 */
package xyz.doikki.norvovia;

import xyz.doikki.videoplayer.player.AbstractPlayer;

/**
 * 倍速策略控制器。
 *
 * <p>监听分段下载完成事件，驱动 {@link SpeedRatePolicy} 计算倍速调整结果，
 * 并记录加速/减速次数。
 *
 * <pre>
 * 生命周期：
 *   构造  →  捕获当前 View 与 Policy
 *   onHttpSegment  →  更新统计数据
 *   speedTimer_    →  每 500ms 重新投递自身
 *   reset()        →  清零计数器
 *   Destroy()      →  移除所有回调
 * </pre>
 */
public class SpeedRateController implements AbstractPlayer.InternalEventListener {

    private static final float SPEED_FAST   = 1.5f;
    private static final float SPEED_NORMAL = 1.0f;

    private final NorvoViaView playerView_;
    private final SpeedRatePolicy policy_;

    private boolean matched_;
    private long totalDownloadMs_;
    private long totalTsDurationMs_;
    private int tsCount_;
    private long lastDownloadMs_;
    private long lastTsDurationMs_;
    private int speedUpCount_;
    private int speedDownCount_;
    private boolean isFastSpeed_;

    /**
     * Reposts itself every 500 ms on the view's queue until Destroy removes it; its body does
     * nothing else.
     */
    private final Runnable speedTimer_ = new Runnable() {
        @Override public void run() {
            playerView_.postDelayed(this, 500);
        }
    };

    public SpeedRateController(NorvoViaView playerView, boolean normal) {
        playerView_ = playerView;
        policy_     = new SpeedRatePolicy(normal);
        playerView_.addInternalEventListener(this);
        playerView_.addOnStateChangeListener(policy_);
        playerView_.post(speedTimer_);
    }

    /**
     * Clears only the match flag, the segment count and the running totals; the last-segment
     * values and the speed-up and speed-down counts keep their values. No setSpeed call is made,
     * so the player's actual rate stays as it was even though isFastSpeed_ becomes false.
     */
    public void reset() {
        matched_           = false;
        tsCount_           = 0;
        totalDownloadMs_   = 0;
        totalTsDurationMs_ = 0;
        if (isFastSpeed_) {
            isFastSpeed_ = false;
        }
    }

    public void Destroy() {
        playerView_.removeInternalEventListener(this);
        playerView_.removeOnStateChangeListener(policy_);
        playerView_.removeCallbacks(speedTimer_);
        reset();
    }

    public void adjustSpeed() {
        // Nothing happens until at least one segment label has parsed and given a positive
        // duration.
        if (!matched_) return;
        if (lastTsDurationMs_ <= 0) return;
        long bufferMs = playerView_.getBufferedDurationMs();
        // A result of 1 speeds up and -1 slows down; any other value leaves the speed, the flag
        // and the counts unchanged.
        int action = policy_.evaluate(bufferMs, lastTsDurationMs_, isFastSpeed_);
        if (action == 1) {
            playerView_.setSpeed(SPEED_FAST);
            isFastSpeed_ = true;
            speedUpCount_++;
        } else if (action == -1) {
            playerView_.setSpeed(SPEED_NORMAL);
            isFastSpeed_ = false;
            speedDownCount_++;
        }
    }

    @Override public void onInternalError(String key, String detail) {}

    @Override
    public void onHttpSegment(long costMs, long bytes, int statusCode, String trackLabel) {
        // Segments whose label does not parse are ignored entirely, including their cost, bytes
        // and status code.
        TsSegmentInfo info = TsSegmentInfo.parse(trackLabel);
        if (!info.matched()) return;

        matched_          = true;
        tsCount_++;
        lastTsDurationMs_ = info.durationMs();
        policy_.onNewTs(lastTsDurationMs_);
        lastDownloadMs_   = costMs;
        totalDownloadMs_   += costMs;
        totalTsDurationMs_ += lastTsDurationMs_;

    }

    /**
     * 累计下载耗时。
     *
     * @return 累计下载耗时（ms）
     */
    public long    totalDownloadMs()   { return totalDownloadMs_; }
    public long    totalTsDurationMs() { return totalTsDurationMs_; }
    public long    lastTsDurationMs()  { return lastTsDurationMs_; }
    public int     tsCount()           { return tsCount_; }
    public int     getSpeedUpCount()   { return speedUpCount_; }
    public int     getSpeedDownCount() { return speedDownCount_; }
    public long    lastDownloadMs()    { return lastDownloadMs_; }
    public boolean matched()           { return matched_; }
}
