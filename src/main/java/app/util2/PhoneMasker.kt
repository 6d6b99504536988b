/*
 * Masks the middle four digits of each 11-digit number starting 13 to 19 in a string, so
 * 13812345678 becomes 138****5678. The lookarounds skip longer digit runs.
 */
package app.util2

/**
 * 手机号脱敏工具
 *
 * 中国大陆手机号：1[3-9]xxxxxxxxx (11位)
 */
object PhoneMasker {

    private val PHONE_PATTERN = Regex("""(?<!\d)(1[3-9]\d)\d{4}(\d{4})(?!\d)""")

    @JvmStatic
    fun maskPhone(str: String?): String? {
        if (str.isNullOrEmpty()) return str
        return str.replace(PHONE_PATTERN) { match ->
            "${match.groupValues[1]}****${match.groupValues[2]}"
        }
    }
}
