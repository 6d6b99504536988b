package app.cache2

/** 页面代次注入 JS 时的文本形式。 */
internal object NavigationIdFormatter {
    fun formatNavigationId(navigationId: Long) = navigationId.toString()
}
