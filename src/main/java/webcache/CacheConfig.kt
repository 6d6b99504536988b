/*
 * Collects fixed cache, network, compression, security and feature flag settings as constants,
 * plus one helper that sorts URLs into static files and other requests. Sizes are in bytes and
 * times in milliseconds. MAX_CACHE_SIZE is 52,428,800 and MAX_DISK_CACHE_SIZE is 62,914,560.
 * SERVICE_WORKER_CACHE_TIME_MS is 86,400,000, HTTP_CACHE_TIME_MS is 21,600,000, IDLE_TIMEOUT_MS is
 * 180,000 and SESSION_TIMEOUT_MS is 300,000, which is stored as an Int. DEBUG_MODE_ENABLED is a
 * compile-time copy of DEBUG_ENABLED, so the two always match. TRUSTED_HOSTS is a val because a
 * list cannot be const.
 */
package webcache

/**
 * 缓存配置类
 * 
 * 管理缓存相关的配置参数
 */
object CacheConfig {

    // ==============================================
    // 缓存大小配置
    // ==============================================

    /**
     * 最大缓存大小（50 MB）
     */
    const val MAX_CACHE_SIZE = 50 * 1024 * 1024L

    /**
     * 最大磁盘缓存大小（60 MB）
     */
    const val MAX_DISK_CACHE_SIZE = 60 * 1024 * 1024L

    // ==============================================
    // 缓存过期时间配置
    // ==============================================

    /**
     * Service Worker 缓存时间（24小时）
     */
    const val SERVICE_WORKER_CACHE_TIME_MS = 24 * 60 * 60 * 1000L

    /**
     * HTTP 缓存时间（6小时）
     */
    const val HTTP_CACHE_TIME_MS = 6 * 60 * 60 * 1000L

    // ==============================================
    // 网络配置
    // ==============================================

    /**
     * 连接超时时间（5秒）
     */
    const val CONNECT_TIMEOUT_MS = 5000

    /**
     * 读取超时时间（15秒）
     */
    const val READ_TIMEOUT_MS = 15000

    /**
     * 重试次数
     */
    const val RETRY_COUNT = 3

    /**
     * 最大并发请求数
     */
    const val MAX_CONCURRENT_REQUESTS = 5

    // ==============================================
    // 功能开关
    // ==============================================

    /**
     * 是否启用调试模式
     */
    const val DEBUG_ENABLED = false

    /**
     * 是否启用离线支持
     */
    const val OFFLINE_ENABLED = true

    /**
     * 是否启用预加载
     */
    const val PRELOAD_ENABLED = true

    /**
     * 是否启用压缩
     */
    const val COMPRESSION_ENABLED = true

    /**
     * 是否启用预取
     */
    const val PREFETCH_ENABLED = true

    // ==============================================
    // 压缩配置
    // ==============================================

    /**
     * 最小压缩大小（10 KB）
     */
    const val MIN_SIZE_TO_COMPRESS = 10 * 1024

    /**
     * 空闲超时时间（3分钟）
     */
    const val IDLE_TIMEOUT_MS = 3 * 60 * 1000L

    // ==============================================
    // 安全配置
    // ==============================================

    /**
     * 是否启用SSL证书验证
     */
    const val SSL_VERIFY_ENABLED = true

    /**
     * 是否启用严格模式
     */
    const val STRICT_MODE = false

    /**
     * 受信任的域名列表
     */
    val TRUSTED_HOSTS = listOf(
        "host-one.example",
        "host-two.example"
    )

    // ==============================================
    // 其他配置
    // ==============================================

    /**
     * 会话超时时间（5分钟）
     */
    const val SESSION_TIMEOUT_MS = 5 * 60 * 1000

    /**
     * 是否启用缓存头添加
     */
    const val CACHE_HEADER_ENABLED = true

    /**
     * 是否启用调试模式
     */
    const val DEBUG_MODE_ENABLED = DEBUG_ENABLED

    /**
     * 是否使用HTTP请求头
     */
    const val USE_HTTP_HEADERS = true

    // ==============================================
    // 工具方法
    // ==============================================

    /**
     * 检查URL是否为动态资源
     */
    fun isDynamicResource(url: String?): Boolean {
        // Null and empty URLs are never treated as dynamic.
        if (url.isNullOrEmpty()) return false
        
        // Lowercasing makes the suffix test ignore case, so "/App.JS" counts as static.
        val lowerUrl = url.lowercase()
        
        // A URL counts as dynamic unless it ends with one of these extensions. Only the very end
        // of the string is checked, so "/img/a.png?v=2" returns true while "/img/a.png" returns
        // false.
        return !lowerUrl.endsWith(".js") &&
               !lowerUrl.endsWith(".css") &&
               !lowerUrl.endsWith(".png") &&
               !lowerUrl.endsWith(".jpg") &&
               !lowerUrl.endsWith(".jpeg") &&
               !lowerUrl.endsWith(".gif") &&
               !lowerUrl.endsWith(".svg") &&
               !lowerUrl.endsWith(".woff") &&
               !lowerUrl.endsWith(".woff2") &&
               !lowerUrl.endsWith(".ttf") &&
               !lowerUrl.endsWith(".webp") &&
               !lowerUrl.endsWith(".mp4") &&
               !lowerUrl.endsWith(".m3u8") &&
               !lowerUrl.endsWith(".ico")
    }

    /**
     * 缓存版本号
     */
    const val CACHE_VERSION = 1
}
