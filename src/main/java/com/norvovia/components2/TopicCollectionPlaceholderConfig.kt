package com.norvovia.components2

/**
 * Topic 收藏占位视图的配置
 */
public data class TopicCollectionPlaceholderConfig(
    public val mode: PlaceholderMode,
    public val title: String,
    public val description: String? = null,
    public val imageRes: Int? = null,
    public val buttonText: String? = null
)
