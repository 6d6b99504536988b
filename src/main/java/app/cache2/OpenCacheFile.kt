package app.cache2

import java.io.FileInputStream

internal data class OpenCacheFile(
    val input: FileInputStream,
    val length: Long
)
