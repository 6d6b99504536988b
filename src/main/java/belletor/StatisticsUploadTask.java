package belletor;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StatisticsUploadTask {
  public StatisticsUploadTask(String tag, ESUploader uploader) {
    this.tag = tag;
    this.uploader = uploader;
  }

  /**
   * Runs on the network thread: takes the oldest record under the mutex, sends it with the lock
   * released, and re-queues itself while records remain, so each call drains at most one record.
   */
  private void uploadOne() {

    thread.mutex().lock();
    if (records.isEmpty()) {
      thread.mutex().unlock();
      return;
    }

    String content = records.get(0);
    records.remove(0);
    thread.mutex().unlock();

    if (uploader.sendJsonPost(content)) {
      // result ok, reset retry count.
      retry = 0;
    } else {
      // The wait grows 1, 2, 3 seconds and then stays at 3 until a send succeeds.
      retry++;
      if (retry > 3) {
        retry = 3;
      }
      NativeLog.d(tag, "sleep:" + retry + " seconds and retry later");
      thread.mutex().lock();
      // Putting it back at the head keeps upload order for the retry.
      records.add(0, content); // restore and retry
      thread.mutex().unlock();

      try {
        TimeUnit.SECONDS.sleep(retry);
      } catch (InterruptedException e) {
        // Restores the interrupt flag so later code on this thread can see it.
        java.lang.Thread.currentThread().interrupt();
      }
    }

    // continue upload next
    thread.mutex().lock();
    boolean hasMore = !records.isEmpty();
    thread.mutex().unlock();
    if (hasMore) {
      thread.addTask(() -> uploadOne());
    }
  }

  public long getInnerDrop() {
    thread.mutex().lock();
    long inner_drop = innerDrop;
    thread.mutex().unlock();
    return inner_drop;
  }

  /**
   * Must run before upload or getInnerDrop, which use thread.
   */
  public void start() {
    thread = new Thread(tag + "_network_thread");
    thread.start();
  }

  public void stop() {
    thread.stop();
  }

  public void upload(Object record) {
    String content = uploader.serialize(record);

    thread.mutex().lock();
    // en: keep only the last 10 records, others will be discarded
    // zh: 只保留最后的 10 条数据，剩下的都要舍弃
    long drop_count = records.size() - 10;
    // For example, with 12 queued, the 2 oldest are removed and counted in innerDrop before the
    // new record is appended.
    if (drop_count > 0) {
      innerDrop += drop_count;
      NativeLog.w(tag, String.format("records count of %s is %d, should be less than 3, keep last 3", tag, records.size()));
      for (long i = 0; i < drop_count; ++i) {
        records.remove(0);
      }
    }
    records.add(content);
    thread.mutex().unlock();

    // add task to network thread.
    thread.addTask(() -> uploadOne());
  }

  /** member data */
  private String tag;
  private Thread thread;
  private ESUploader uploader;

  private List<String> records = new LinkedList<>();
  private int retry = 0;
  /**
   * Total records discarded by upload, read under the mutex by getInnerDrop.
   */
  private long innerDrop = 0;
}
