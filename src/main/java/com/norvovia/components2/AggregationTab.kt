package com.norvovia.components2

// Aggregation 标签页
data class AggregationTab(
    val type: String,
    val title: String,
    val sort: Int
) {
}
