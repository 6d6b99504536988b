/*
 * Normalizes a string: it deletes zero-width, tab and line-break characters, turns other space
 * separators into plain spaces, then trims the ends.
 */
package com.norvovia.utils

object ShareTokenLinkUtils {
    // 匹配零宽字符、制表/换行符，以及各种空格分隔符（含全角空格）
    private val pattern : Regex = Regex("([\\u200B\\u200C\\u200D\\uFEFF\\t\\r\\n])|(\\p{Zs})")

    fun format(s:String?):String{
        return runCatching {
            val input = s ?: ""
            pattern.replace(input) { matchResult ->
                // 零宽字符及制表/换行符被捕获到 group(1)，直接删除；其他空白统一降级为普通空格
                if (matchResult.groups[1] != null) "" else " "
            }.trim()
        }.getOrNull() ?: ""
    }
}
