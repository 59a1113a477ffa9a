package at.talrerix.ts.views.custom

import android.text.Editable
import android.text.TextWatcher

/**
 * A watcher that groups the digits of a card number in blocks of four, e.g. 1234 1234 1234 1234
 */
class CardNumberWatcher(private val length: Int) : TextWatcher {
    companion object {
        private val NON_DIGIT = "[^\\d]".toRegex()
    }

    /**
     * The last accepted, formatted text; it starts empty.
     */
    private var text: String = ""

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit //override to fulfill interface

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit //override to fulfill interface

    override fun afterTextChanged(s: Editable) {
        // avoid infinite loop setting s.text below
        if (s.toString() != text) {
            // Every non-digit is stripped, including earlier spaces, before regrouping.
            val digits = s.toString().replace(NON_DIGIT, "")
            // Within the limit the digits are grouped and the filters are cleared,
            // otherwise the previous text is restored
            if (digits.length <= length) {
                // E.g. "12345678" becomes "1234 5678". With length 16, a 17th digit keeps the old
                // text.
                text = digits.chunked(4).joinToString(" ")
                s.filters = emptyArray()
            }
            s.replace(0, s.length, text, 0, text.length)
        }
    }
}
