/*
 * Keeps a size-capped file cache under one root, and every mutating operation runs under one lock.
 * usedBytes caches the total size and becomes null whenever it is unknown, so the next commit
 * measures the tree again. version counts clears. A caller reads currentVersion, fills a file from
 * createTempFile and commits it with that version; a clear in between makes the commit return
 * false. openEntry reads without the lock.
 */
package app.cache2

import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * H5 资源缓存目录与容量控制。
 */
class H5CacheStorage(
    private val root: File,
    // 默认容量上限 2 GiB
    private val maxBytes: Long = 2147483648L,
    private val deleteDirectory: (File) -> Boolean = File::deleteRecursively,
    private val rename: (File, File) -> Unit,
) {
    /**
     * Null means unknown; it is set after any failure and after a delete that did not finish.
     */
    private var usedBytes: Long? = null
    @Volatile
    private var version = 0L
    private val lock = Any()

    private inline fun <T> withLock(action: () -> T): T {
        return synchronized(lock, action)
    }

    /**
     * 清空缓存目录。
     */
    fun clear(canClear: () -> Boolean = { true }): Boolean = withLock {
        runCatching {
            // A veto returns before version++, so neither the version nor the files change.
            if (!canClear()) return@withLock false
            // Bumping version first makes commits prepared under the old version return false.
            version++
            clearRoot()
        }.onFailure { usedBytes = null }.getOrDefault(false)
    }

    /** 删除 data 子目录，并从已用容量中扣除其大小。 */
    fun resetDataIfInvalid(): Boolean = withLock {
        runCatching {
            val dataDir = resolveFile("data")
            // It is measured only when usedBytes is known, because there is nothing to subtract
            // from otherwise.
            val removedBytes = if (usedBytes != null) measureSize(dataDir) else 0L
            val cleared = !(dataDir.exists() && !deleteDirectory(dataDir))
            // Example: with 500 used and a 200-byte data dir, the result is 300. If the delete
            // fails, the total becomes unknown.
            usedBytes = if (cleared) usedBytes?.minus(removedBytes)?.coerceAtLeast(0L) else null
            cleared
        }.onFailure { usedBytes = null }.getOrDefault(false)
    }

    private fun clearRoot(): Boolean {
        val cleared = !(root.exists() && !deleteDirectory(root))
        usedBytes = if (cleared) 0L else null
        return cleared
    }

    /**
     * 将临时文件提交到缓存根目录内的相对路径。
     *
     * 提交在锁内串行执行，并在移动文件前再次校验 [canCommit]。
     * 容量不足时会先清空整个缓存目录。
     */
    fun commitTempFile(
        temp: File,
        relativePath: String,
        expectedVersion: Long,
        canCommit: () -> Boolean = { true },
    ): Result<Boolean> = withLock {
        runCatching {
            if (version != expectedVersion || !canCommit()) return@runCatching false
            val newSize = temp.length()
            // Empty files, and files larger than the whole cap, are never committed.
            if (newSize <= 0 || newSize > maxBytes) return@runCatching false
            val target = resolveFile(relativePath)
            val currentSize = usedBytes ?: measureSize().also { usedBytes = it }
            val oldSize = if (target.isFile) target.length() else 0L
            // Example with a cap of 100: 90 used, replacing a 10-byte file with 15 bytes gives 95,
            // which is kept. Replacing it with 25 bytes gives 105, so the whole root is cleared
            // first.
            val canKeep = currentSize < maxBytes && currentSize - oldSize + newSize < maxBytes
            if (!canKeep && !clearRoot()) return@runCatching false
            val parent = target.parentFile
            // The second isDirectory check covers a directory created concurrently. This failure
            // returns straight from withLock as a failed Result.
            if (parent == null || !parent.isDirectory && !parent.mkdirs() && !parent.isDirectory) {
                return@withLock Result.failure(IOException("无法创建缓存目录"))
            }
            // It is read again because clearRoot may have just deleted the old target.
            val currentOldSize = if (target.isFile) target.length() else 0L
            // canCommit is checked once more after the measuring and clearing steps, right before
            // the move.
            if (!canCommit()) return@runCatching false
            rename.invoke(temp, target)
            usedBytes = ((usedBytes ?: 0L) + newSize - currentOldSize).coerceAtLeast(0L)
            true
        }.onFailure { usedBytes = null }
    }

    /** 在缓存根目录同级的下载目录中创建临时文件。 */
    internal fun createTempFile(prefix: String) = runCatching {
        val tempDir = File(root.parentFile, "h5cache-download")
        if (!tempDir.isDirectory && !tempDir.mkdirs() && !tempDir.isDirectory) {
            // A parent with zero usable space adds an ENOSPC tag to the message.
            val noSpace = if (root.parentFile?.usableSpace == 0L) ": ENOSPC" else ""
            throw IOException("无法创建缓存临时目录$noSpace")
        }
        File.createTempFile(prefix, ".tmp", tempDir)
    }

    /** 解析相对于缓存根目录的路径。 */
    fun resolveFile(relativePath: String) = File(root, relativePath)

    val currentVersion: Long get() = version
    val rootDir: File get() = root

    /** 递归统计缓存文件总大小。 */
    fun measureSize(file: File = root): Long =
        if (!file.exists()) 0L else file.walkTopDown().filter(File::isFile).sumOf(File::length)

    /** 打开缓存文件；文件无法打开或为空时返回 null。 */
    fun openEntry(relativePath: String): OpenCacheFile? {
        // Empty files return null after their stream is closed, and any exception also closes it
        // and returns null. On success the stream stays open inside OpenCacheFile along with its
        // size.
        var input: FileInputStream? = null
        try {
            val stream = resolveFile(relativePath).inputStream()
            input = stream
            val size = stream.channel.size()
            if (size <= 0L) {
                stream.close()
                return null
            }
            return OpenCacheFile(stream, size)
        } catch (e: Exception) {
            input?.runCatching { close() }
        }
        return null
    }
}
