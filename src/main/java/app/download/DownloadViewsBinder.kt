/*
 * Binds one download task's state to three text views by collecting two engine flows in separate
 * coroutines launched on the given scope. Progress updates set downloaded/total text while the
 * task is downloading. Snapshots switch the views to their finished look only when the repository
 * still lists the task and its status is COMPLETED.
 */
package app.download

import android.content.Context
import android.view.View
import android.widget.TextView
import com.norvovia.R
import download.repository.DownloadRepository
import download.repository.DownloadStatus
import videocache.engine.DownloadEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DownloadViewsBinder(
    private val context: Context,
    private val taskId: String,
    private val progressView: TextView,
    private val doneView: TextView,
    private val actionView: TextView
) : suspend (CoroutineScope) -> Unit {

    /**
     * Returns once both collectors are launched; they keep running until their flows end or the
     * scope is cancelled, so the scope decides how long the views stay bound.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val repo = DownloadRepository.getInstance(context)
        val engine = DownloadEngine.getOrCreate(repo)

        scope.launch {
            engine.taskUpdates.collect { task ->
                if (task != null && task.id == taskId &&
                    task.status == DownloadStatus.DOWNLOADING
                ) {
                    // Example: 512 downloaded of 2048 gives the text 512/2048; updates for other
                    // ids or statuses are ignored.
                    progressView.text = "${task.downloadedSize}/${task.totalSize}"
                }
            }
        }

        scope.launch {
            engine.taskSnapshots.collect { task ->
                if (task != null && task.id == taskId) {
                    // Only tasks still held by the repository update the views
                    val tasks = repo.getTasks()
                    // Queried again on every snapshot for this id, so removal from the repository
                    // takes effect at the next snapshot.
                    val exists = tasks.any { it.id == taskId }
                    if (!exists) return@collect

                    // Only COMPLETED changes the views; every other status falls through without
                    // effect.
                    when (task.status) {
                        DownloadStatus.COMPLETED -> {
                            progressView.text = task.totalSize
                            doneView.text = "✓ 下载完成"
                            doneView.setTextColor(context.getColor(R.color.download_complete))
                            doneView.visibility = View.VISIBLE

                            actionView.text = "已下载"
                            actionView.background = context.getDrawable(R.drawable.bg_f5f6f7_radius_30)
                            actionView.setTextColor(context.getColor(android.R.color.darker_gray))
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
