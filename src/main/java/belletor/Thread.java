/*
 * Runs queued Runnables in order on one worker thread. addTask appends under the mutex, and the
 * worker loop swaps the whole list out, runs that batch without the lock, and sleeps 10 ms when
 * nothing is left. It also owns a java.util.Timer on which Timer objects schedule; their ticks
 * enqueue work here rather than running on the timer's thread. start must come first, and stop
 * cancels the timer, clears running, joins the worker, which then drains once more. Neither object
 * can be started again after stop.
 */
package belletor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class Thread {
  public Thread(String tag) {
    this.tag = tag;
    this.thread = new java.lang.Thread(() -> {
        main();
    });
    this.running = false;
    this.tasks = new ArrayList<>();
    this.mutex = new ReentrantLock();
    this.timerImpl = new java.util.Timer();
  }

  public void addTask(Runnable runnable) {
    // This only logs: the task is still queued and runs once the worker starts.
    if (!running) {
      NativeLog.e(tag, "thread not running, but want to addTask");
    }

    mutex.lock();
    this.tasks.add(runnable);
    mutex.unlock();
  }

  public Timer createTimer(String name, int interval, Runnable runnable) {
    Timer timer = new Timer(name, this, timerImpl, interval, runnable);
    timer.start();
    return timer;
  }

  /**
   * Exposes the queue lock so callers can coordinate with queue swaps.
   */
  public ReentrantLock mutex() { return mutex; }

  public void start() {
    NativeLog.d("default", tag + " thread start");
    this.running = true;
    this.thread.start();
  }

  public void stop() {
    // After cancel, the java.util.Timer cannot be reused, so createTimer after stop throws
    // IllegalStateException.
    timerImpl.cancel();
    timerImpl.purge();
    this.running = false;
    try {
      // Waits until the loop ends and its final drain has run.
      this.thread.join();
    } catch (InterruptedException e) {
      NativeLog.d("default", "主线程 join 被中断！");
      java.lang.Thread.currentThread().interrupt();
    }
    NativeLog.d("default", tag + " thread stop");
  }

  private void main() {
    while (running) {
      runTasks();

      mutex.lock();
      boolean isEmpty = tasks.isEmpty();
      mutex.unlock();
      // If tasks were queued while a batch ran, the loop goes round at once without sleeping.
      if (!isEmpty) {
        continue;
      }

      try {
        // 10 ms 后再次检查 tasks，避免循环独占 CPU
        java.lang.Thread.sleep(10);
      } catch (InterruptedException e) {
        java.lang.Thread.currentThread().interrupt();
      }
    }
    // Drains tasks queued between the last batch and the loop exit.
    runTasks();
  }

  private void runTasks() {
    List<Runnable> new_tasks = new ArrayList<>(); // 新的任务数组
    List<Runnable> old_tasks; // 获取旧的任务数组
    mutex.lock();
    // Swapping lists keeps the lock held only briefly. Tasks added while a batch runs land in the
    // new list and run in the next pass.
    old_tasks = tasks;
    tasks = new_tasks;
    mutex.unlock();

    // 依次运行所有旧任务
    for (Runnable task : old_tasks) {
      // Tasks run in insertion order; an exception from one is not caught here and ends the
      // worker's main.
      task.run();
    }
  }

  /** member data */
  private String tag;
  private java.lang.Thread thread;
  private boolean running;
  private ReentrantLock mutex;
  private List<Runnable> tasks;
  private final java.util.Timer timerImpl;
}
