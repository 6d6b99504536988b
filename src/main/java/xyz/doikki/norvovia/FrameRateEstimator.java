/*
 * Estimates a frame rate from the positive millisecond intervals passed to addSample, kept in a
 * circular buffer of the five latest values. Once the current window is filled, checkStability
 * takes the most recent samples and accepts them only if their total absolute deviation from the
 * rounded-up mean is under 5% of their sum. An accepted mean is turned into fps and snapped to the
 * nearest common rate. Each accepted window widens the next one by one sample, up to five, and the
 * listener hears only of changes.
 */
package xyz.doikki.norvovia;

/**
 * 帧率估算器：在滑动窗口内收集样本，样本稳定时
 * 吸附到常见帧率档位（10/20/25/30/48/50/60）并通知监听器。
 */
public class FrameRateEstimator {

    /** 滑动窗口最大大小。 */
    private static final int MAX_WINDOW_SIZE = 5;

    /** 初始窗口大小。 */
    private static final int MIN_WINDOW_SIZE = 2;

    /** 稳定性阈值：平均偏差之和需小于样本之和的 CV_MULTIPLIER%。 */
    private static final int CV_MULTIPLIER = 5;

    /** 常见源帧率（从低到高）。 */
    private static final int[] COMMON_FRAME_RATES = {10, 20, 25, 30, 48, 50, 60};

    // --- 状态 ---

    /** 用于滑动窗口的循环缓冲区。 */
    private final int[] window_ = new int[MAX_WINDOW_SIZE];
    private int windowIndex_;
    private int windowCount_;

    /** 当前参与检测的窗口大小（从 MIN_WINDOW_SIZE 开始，每次稳定后增大，最多 MAX_WINDOW_SIZE）。 */
    private int currentWindowSize_ = MIN_WINDOW_SIZE;

    /**
     * -1 until the first stable window; each new detection is compared with it, so a repeated rate
     * does not notify again.
     */
    private int currentFrameRate_ = -1;

    // --- 监听器 ---

    /** 注册以获取帧率变化通知。 */
    public interface OnFrameRateChangedListener {
        /**
         * @param snapped 吸附到常见档位后的帧率。
         * @param raw     吸附前的平均值。
         */
        void onFrameRateChanged(int snapped, int raw);
    }

    private OnFrameRateChangedListener listener_;

    // --- 公共 API ---

    /**
     * 添加一个样本。负值和零值被丢弃。
     *
     * @param intervalMs 样本值。
     */
    public void addSample(int intervalMs) {
        if (intervalMs <= 0) return;

        // 写入循环样本缓冲区
        window_[windowIndex_] = intervalMs;
        windowIndex_ = (windowIndex_ + 1) % MAX_WINDOW_SIZE;
        if (windowCount_ < MAX_WINDOW_SIZE) windowCount_++;

        // 需要最少 currentWindowSize_ 采样来计算
        if (windowCount_ < currentWindowSize_) {
            return;
        }

        checkStability();
    } // of addSample

    /**
     * 获取当前估计的帧率，尚未估计出时返回 -1。
     */
    public int getEstimatedFrameRate() {
        return currentFrameRate_;
    }

    /**
     * 重置所有状态。
     */
    public void reset() {
        windowIndex_ = 0;
        windowCount_ = 0;
        currentWindowSize_ = MIN_WINDOW_SIZE;
        currentFrameRate_ = -1;
        java.util.Arrays.fill(window_, 0);
    }

    /**
     * 设置帧速率变化监听器。传递 {@code null} 以取消注册。
     */
    public void setOnFrameRateChangedListener(OnFrameRateChangedListener listener) {
        this.listener_ = listener;
    }

    // --- 私有：核心算法 ---

    /**
     * 检查当前窗口内的样本是否稳定，稳定时更新帧率。
     */
    private void checkStability() {
        int realWindowSize = Math.min(currentWindowSize_, windowCount_);
        int[] sorted = new int[realWindowSize];
        // Picks the latest realWindowSize samples: with windowIndex_ 1 and size 3, start is
        // (1-3+5)%5 = 3, so slots 3, 4 and 0 are read.
        int startIdx = (windowIndex_ - realWindowSize + MAX_WINDOW_SIZE) % MAX_WINDOW_SIZE;
        for (int i = 0; i < realWindowSize; i++) {
            sorted[i] = window_[(startIdx + i) % MAX_WINDOW_SIZE];
        }
        java.util.Arrays.sort(sorted);

        // 向上取整的均值
        int sum = 0;
        for (int i = 0; i < realWindowSize; i++) sum += sorted[i];
        int avgInterval = (sum + realWindowSize - 1) / realWindowSize; // ceiling division

        int deviationSum = 0;
        for (int i = 0; i < realWindowSize; i++) {
            deviationSum += Math.abs(sorted[i] - avgInterval);
        }
        // 偏差之和不小于样本之和的 CV_MULTIPLIER% 时视为不稳定
        if (deviationSum * 100 >= sum * CV_MULTIPLIER) {
            return;
        }

        // 吸附到常见帧率档位
        int detectedRate = snapToCommon((1000 + avgInterval / 2) / avgInterval);
        if (currentWindowSize_ < MAX_WINDOW_SIZE) currentWindowSize_++;
        if (detectedRate != currentFrameRate_) {
            currentFrameRate_ = detectedRate;
            if (listener_ != null) {
                // The raw argument receives the mean interval in milliseconds, not an fps value.
                listener_.onFrameRateChanged(detectedRate, avgInterval);
            }
        }
    }

    /**
     * 将数值映射到最接近的常见帧率档位。
     */
    public static int snapToCommon(int fps) {
        int bestFps = COMMON_FRAME_RATES[0];
        int minDiff = Math.abs(fps - bestFps);
        for (int i = 1; i < COMMON_FRAME_RATES.length; i++) {
            int diff = Math.abs(fps - COMMON_FRAME_RATES[i]);
            // The strict < keeps the lower rate on ties, so 15 snaps to 10, while 40 snaps to 48
            // because it is 8 away versus 10.
            if (diff < minDiff) {
                minDiff = diff;
                bestFps = COMMON_FRAME_RATES[i];
            }
        }
        return bestFps;
    } // of snapToCommon
}
