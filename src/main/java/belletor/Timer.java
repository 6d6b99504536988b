/*
 * Repeats a Runnable every interval milliseconds on a belletor Thread's worker. start schedules a
 * TimerTask on the shared java.util.Timer, and each tick only enqueues the runnable with addTask,
 * so the work runs on the worker thread, not the timer thread. stop cancels just this task and
 * leaves the shared timer running.
 */
package belletor;

import java.util.TimerTask;

public class Timer {
  public Timer(String name, Thread thread, java.util.Timer timerImpl, int interval, Runnable runnable) {
    this.name = name;
    this.thread = thread;
    this.timerImpl = timerImpl;
    this.detaMs = interval;
    this.runnable = runnable;
  }

  /**
   * These static accessors are what the anonymous TimerTask uses to reach the runnable and the
   * thread.
   */
  public static Runnable getRunnable(Timer x) { return x.runnable; }

  public static Thread getThread(Timer x) { return x.thread; }
  public void start() {
    this.task = new TimerTask() {
      @Override
      public void run() {
        getThread(Timer.this).addTask(() -> {
          getRunnable(Timer.this).run();
        });
      }
    };
    // The first run comes after interval ms and later runs use a fixed delay. An interval of 0 or
    // less makes schedule throw IllegalArgumentException, and a cancelled timer makes it throw
    // IllegalStateException.
    timerImpl.schedule(task, detaMs, detaMs);
    NativeLog.d("default", name + " timer start");
  }

  public void stop() {
    // task is null until start, so calling stop first throws. Ticks already queued on the Thread
    // still run.
    task.cancel();
    NativeLog.d("default", name + " timer stop");
  }

  /** member data */
  private String name;
  private java.util.Timer timerImpl;
  private TimerTask task;
  private int detaMs;
  private Runnable runnable;
  private Thread thread;
}
