/*
 * Appends an InputFilter to a TextView, keeping any filters already set.
 */
package app.util

import android.text.InputFilter
import android.widget.TextView

/**
 * 为TextView添加一个InputFilter
 */
fun TextView.addInputFilter(filter: InputFilter) {
    this.filters = (this.filters ?: emptyArray()) + filter
}
