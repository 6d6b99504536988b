/*
 * Pairs an opened cache file's input stream with its length.
 */
package app.cache2

import java.io.FileInputStream

data class OpenCacheFile(
    val input: FileInputStream,
    val length: Long
)
