/*
 * Fires one exception event five seconds after construction. A single-thread scheduler runs a
 * fixed-rate task that cancels itself on its first run and posts OnException(0, "test exception")
 * to the main thread, so SetOnEvent must be called before then. Destroy cancels the task if it has
 * not yet run.
 */
package xyz.doikki.norvovia;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TestExceptionChecker implements PlayerExceptionChecker{

    Timer timer_ = new Timer();
    PlayerExceptionChecker.Event event_;
    Handler mainHandler_;
    ScheduledFuture<?> task_;
    public TestExceptionChecker()
    {
        mainHandler_ = new Handler(Looper.getMainLooper());

        ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();

        // 定义定时任务的 Runnable
        Runnable taskRun = () -> {
            // Cancelling without interrupt makes the fixed-rate task run only once, and the 5s
            // initial delay gives the constructor time to assign task_ first.
            task_.cancel(false);
            mainHandler_.post(() -> {event_.OnException(0, "test exception");});
        };

        // 启动定时任务：首次延迟 5 秒，之后每 5 秒执行一次
        task_ = executorService.scheduleAtFixedRate(taskRun, 5, 5, TimeUnit.SECONDS);
    }

    @Override
    public void Destroy() {

        if (task_ != null && !task_.isCancelled()) {
            task_.cancel(true);
        }

        timer_.cancel();
    }

    @Override
    public void SetOnEvent(Event event) {
        event_ = event;
    }
}
