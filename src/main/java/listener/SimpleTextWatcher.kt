/*
 * Gives all three TextWatcher callbacks empty defaults, so an implementer overrides only the
 * callbacks it needs.
 */
package listener

import android.text.Editable
import android.text.TextWatcher

/** TextWatcher whose callbacks default to nothing. */
interface SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
