/*
 * Formats numbers and numeric strings through a new DecimalFormat built for each call.
 */
package app.util

import java.text.DecimalFormat

fun Number.formatNumber(pattern: String = "#0.00"): String {
    return DecimalFormat(pattern).format(this)
}

fun String.formatNumericString(pattern: String = "#0.00"): String {
    // Text that does not parse as a double formats as zero, so "abc" gives "0.00" with the default
    // pattern.
    val number = this.toDoubleOrNull() ?: 0.0
    return DecimalFormat(pattern).format(number)
}
