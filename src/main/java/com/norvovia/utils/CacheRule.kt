/*
 * Pairs a URL pattern with an asset file, and carries the opened stream with its MIME type and
 * encoding.
 */
package com.norvovia.utils

import java.io.InputStream

/** web_cache_config.json 中的一条规则：URL（或前缀）对应 assets 内的文件。 */
data class CacheRule(val urlPattern: String, val localPath: String, val mimeType: String, val encoding: String)

class CacheResult(val inputStream: InputStream, val mimeType: String, val encoding: String)
