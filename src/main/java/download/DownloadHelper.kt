/*
 * Routes download actions: tasks are stored in the repository, while starting, pausing and
 * removing go through an engine obtained over that same repository; the task list screen is opened
 * from here too.
 */
package download

import android.content.Context
import android.content.Intent
import com.norvovia.videoCache.ui.DownloadActivity
import com.norvovia.videoCache.utils.DownloadTask
import download.repository.DownloadRepository
import videocache.engine.DownloadEngine

/** 下载入口：任务存入仓库并交给下载引擎 */
object DownloadHelper {

    private fun engine(context: Context) = DownloadEngine.getOrCreate(DownloadRepository.getInstance(context))

    fun getTasks(context: Context): List<DownloadTask> = DownloadRepository.getInstance(context).getTasks()

    fun startTask(context: Context, task: DownloadTask) {
        // Stored in the repository before the engine is told to start it.
        DownloadRepository.getInstance(context).upsertTask(task)
        engine(context).startTask(task)
    }

    fun pauseTask(context: Context, taskId: String) = engine(context).pauseTask(taskId)

    fun deleteTask(context: Context, taskId: String) = engine(context).removeTask(taskId)

    fun openDownloadList(context: Context) {
        context.startActivity(Intent(context, DownloadActivity::class.java))
    }
}
