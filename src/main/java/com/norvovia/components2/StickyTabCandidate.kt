package com.norvovia.components2

/**
 * Tab置顶候选数据类
 */
data class StickyTabCandidate(
    /**
     * 候选项的唯一标识符
     */
    val key: String,

    /**
     * 该Tab栏的Y坐标
     */
    val tabBarY: Float,

    /**
     * 该Tab容器的底部Y坐标
     */
    val componentBottomY: Float,

    /**
     * 排序序号
     */
    val order: Int
)
