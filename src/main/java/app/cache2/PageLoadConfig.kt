package app.cache2

/** What a web page's error page offers: the settings button (not on a cold start) and the refresh button. */
data class PageLoadConfig(val showSettingButton: Boolean, val showRefreshButton: Boolean)
