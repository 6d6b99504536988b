/*
 * Decides when to upload one native visit record for each visible page in each batch, where a
 * batch is the live room id, room revision and user id read from the context supplier. Visibility
 * changes and context changes both run through onContextChanged. It starts a new batch whenever
 * that triple differs, cancels pending jobs on a batch change or a missing token, and then
 * launches a job for each visible page. Each job resolves a shop id, rechecks the batch and token,
 * marks the page attempted, uploads the form and logs the outcome.
 */
package com.norvovia.utils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * 原生端访问日志上报器。
 *
 * 页面只报告"本地可见状态变化 + 直播间/用户上下文变化"，该类负责最终上报条件：
 * 1. 至少一个业务页面可见。
 * 2. 直播间和用户上下文稳定。
 * 3. 有用户 token，且当前上报任务未被后续直播间切换取消。
 * 4. 同一批次同一页面只尝试上报一次。
 *
 * 接口上报失败只写日志，不向用户展示错误。
 */
internal class NativePageVisitReporter(
    private val scope: CoroutineScope,
    private val readContext: () -> NativeVisitContext,
    private val cachedRoomInfo: () -> NativeVisitRoomInfo?,
    private val loadRoomInfo: suspend (String) -> NativeVisitRoomInfo?,
    private val upload: suspend (Map<String, String>) -> Boolean,
    private val log: (String) -> Unit
) {
    /** 一整批可见性记录共享同一个用户上下文和直播间。 */
    data class Batch(
        val liveId: String?,
        val roomRevision: Long,
        val userId: String
    )

    /**
     * The batch that the attempt records belong to; it is null until the first context read.
     */
    private var batch: Batch? = null
    private val visiblePages = mutableSetOf<NativeVisitPage>()
    private val attemptedPages = mutableSetOf<NativeVisitPage>()
    /**
     * Holds at most one running job per page; a page with an entry here is not launched again.
     */
    private val jobs = mutableMapOf<NativeVisitPage, Job>()

    private fun NativeVisitContext.toBatch(): Batch {
        return Batch(liveId, roomRevision, userId)
    }

    private fun cancelPendingJobs() {
        // The map is cleared before cancelling, so finally blocks that run during cancellation
        // find no entry to remove.
        val pendingJobs = jobs.values.toList()
        jobs.clear()
        pendingJobs.forEach { it.cancel() }
    }

    private fun reportIfNeeded(page: NativeVisitPage, batch: Batch, liveId: String) {
        if (page in attemptedPages || jobs.containsKey(page)) return
        // Lazy start puts the job into the map before any of its code runs, so the identity check
        // in finally always sees its own entry.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            try {
                val shopId = resolveShopId(liveId)
                // A batch change during the shop lookup cancels the job here, before it reads the
                // context or uploads.
                coroutineContext.ensureActive()
                val latestContext = readContext()
                // 接口解析门店期间直播间可能变化，旧批次不得写入本次尝试记录。
                if (latestContext.toBatch() != batch || !latestContext.hasToken) return@launch
                // The page is marked attempted before uploading, so a failed or throwing upload is
                // not retried in the same batch.
                attemptedPages.add(page)
                val success = upload(nativeVisitForm(liveId, shopId))
                log("原生访问日志：页面=$page，直播间=$liveId，结果=${if (success) "成功" else "失败"}")
            } catch (e: CancellationException) {
                // 取消必须向上传播，不能把取消当作异常或失败结果处理。
                throw e
            } catch (e: Exception) {
                log("原生访问日志异常：页面=$page，类型=${e.javaClass.simpleName}")
            } finally {
                // Only the job's own entry in the current batch is removed; a job from an older
                // batch leaves the map alone.
                if (this@NativePageVisitReporter.batch == batch &&
                    jobs[page] == coroutineContext[Job]
                ) {
                    jobs.remove(page)
                }
            }
        }
        jobs[page] = job
        job.start()
    }

    private suspend fun resolveShopId(liveId: String): Int {
        // Cached info counts only for the same live id; otherwise it is loaded.
        val cached = cachedRoomInfo()?.takeIf { it.liveId == liveId }
        val roomInfo = cached ?: try {
            val loaded = loadRoomInfo(liveId)?.takeIf { it.liveId == liveId }
            // 失败后降级到门店 0。
            loaded
        } catch (e: CancellationException) {
            // 门店解析是上报任务的一部分，结构化取消必须向上传播而不是降级到门店 0。
            throw e
        } catch (e: Exception) {
            log("访问日志门店查询失败：类型=${e.javaClass.simpleName}")
            null
        }
        // A missing, zero or negative shop id becomes 0; for example, -3 yields 0.
        return roomInfo?.generalizeShopId?.takeIf { it > 0 } ?: 0
    }

    fun onContextChanged() {
        val context = readContext()
        val currentBatch = context.toBatch()
        // Data class equality compares all three fields, so a room revision bump alone also resets
        // the attempts.
        if (currentBatch != batch) {
            batch = currentBatch
            // 直播间或登录用户任一变化都开始新批次；旧批次的解析/HTTP 根本不得再开始。
            cancelPendingJobs()
            attemptedPages.clear()
        }
        if (!context.hasToken) {
            // 没有 token 时，旧的上报任务不能继续。
            cancelPendingJobs()
            return
        }
        val liveId = context.liveId ?: return
        // 直播间 ID 非正数时视为无效。
        if ((liveId.toLongOrNull() ?: 0L) <= 0L) return
        visiblePages.toList().forEach { page -> reportIfNeeded(page, currentBatch, liveId) }
    }

    fun setPageVisible(page: NativeVisitPage, visible: Boolean) {
        if (visible) visiblePages.add(page) else visiblePages.remove(page)
        // 页面可见性和数据响应可能以任意顺序到达；每次变化都重新判断完整条件。
        onContextChanged()
    }
}
