package app.cache2

/** A page's H5 API cache switches: read cached answers (not after a cold start) and write new ones. */
class PageLoadConfig(private val getCacheAllowed: Boolean, private val mainFrameCacheAllowed: Boolean) {
    fun isGetCacheAllowed() = getCacheAllowed
    fun isMainFrameCacheAllowed() = mainFrameCacheAllowed
}
