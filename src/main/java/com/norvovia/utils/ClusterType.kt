/*
 * Maps a string value to its cluster style, returning STYLE_1 for any value that is not listed.
 */
package com.norvovia.utils

/** 集群样式（STYLE_3 为聚店通，需要邀请关系） */
enum class ClusterType(val value: String) {
    STYLE_1("1"), STYLE_2("2"), STYLE_3("3");

    companion object {
        fun fromValue(value: String): ClusterType = entries.firstOrNull { it.value == value } ?: STYLE_1
    }
}
