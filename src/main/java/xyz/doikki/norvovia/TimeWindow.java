/*
 * Sums fed values and, once windowMs has passed since the last restart, copies the sum into
 * reportValue_ and restarts from zero. GetCurrentReportValue returns the running sum, and
 * getReportValue returns the last completed one.
 */
package xyz.doikki.norvovia;

public class TimeWindow {
    private final long windowMs_;
    private long accumulator_;
    private long lastReportMs_ = System.currentTimeMillis();
    private long reportValue_;

    public TimeWindow(long windowMs) {
        windowMs_ = windowMs;
    }

    private void reset() {
        accumulator_ = 0;
        lastReportMs_ = System.currentTimeMillis();
    }

    public long GetCurrentReportValue()
    {
        return accumulator_;
    }

    public boolean feed(long percent)
    {
        if (lastReportMs_ == 0) {
            reset();
        }
        accumulator_ += percent;
        // A value fed in the call that closes the window is added before this check, so it is
        // counted in reportValue_ and then cleared.
        if (System.currentTimeMillis() - lastReportMs_ >= windowMs_) {
            reportValue_ = accumulator_;
            reset();
            return true;
        }
        return false;
    }

    public long getReportElapseMs() {
        return System.currentTimeMillis() - lastReportMs_;
    }

    public long getReportValue() {
        return reportValue_;
    }

    public long getReportWindowMs() {
        return windowMs_;
    }

}
