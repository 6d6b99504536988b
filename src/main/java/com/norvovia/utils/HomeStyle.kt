/*
 * Maps the style codes "0" to "5" to enum entries; fromValue returns null for null or unknown
 * codes.
 */
package com.norvovia.utils

enum class HomeStyle(val value: String) {
    STYLE_0("0"),
    STYLE_1("1"),
    STYLE_2("2"),
    STYLE_3("3"),
    STYLE_4("4"),
    STYLE_5("5");

    companion object {
        fun fromValue(value: String?): HomeStyle? {
            return HomeStyle.entries.firstOrNull { it.value == value }
        }
    }
}
