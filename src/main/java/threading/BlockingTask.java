/*
 * Runs a Runnable on a Handler's thread while the caller blocks until it finishes or a timeout
 * elapses. postAndWait posts this wrapper and waits on its monitor. run executes the task, then
 * sets done and notifies under that same lock, even if the task throws.
 */
package threading;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Represents a task executed on another thread.
 */
public final class BlockingTask implements Runnable {

    public final Runnable task;

    /**
     * Read and written only while holding this object's lock.
     */
    public boolean done;

    public BlockingTask(Runnable task) {

        this.task = task;
    }

    public boolean postAndWait(Handler handler, long timeoutMillis) {

        // If the post is rejected, the method returns false at once without waiting.
        if (!handler.post(this)) return false;

        synchronized(this) {

            // A zero or negative timeout means wait with no limit.
            if (timeoutMillis > 0) {

                long expirationMillis =
                    SystemClock.uptimeMillis() + timeoutMillis;

                while (!done) {

                    // Remaining time is recomputed after each wake-up; for example, a 500 ms
                    // timeout woken at 200 ms waits 300 ms more. A false result does not cancel
                    // the task, which may still run.
                    if (timeoutMillis <= 0) return false;

                    try {
                        wait(timeoutMillis);
                    } catch (InterruptedException ignored) { }

                    timeoutMillis =
                        expirationMillis - SystemClock.uptimeMillis();
                }

            } else {

                while (!done) {

                    try {
                        wait();
                    } catch (InterruptedException ignored) { }
                }
            }

            return true;
        }
    }

    @Override
    public void run() {

        try {
            task.run();
        } finally {
            synchronized(this) {
                done = true;
                notifyAll();
            }
        }
    }
}
