package at.talrerix.ts.views.custom

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import at.talrerix.ts.R
import labels.Labels
import java.nio.charset.Charset
import javax.inject.Inject

/**
 * TsTextInputLayout improves the default implementation of TextInputLayout by adding the following
 * abilities:
 * - Inject a lookup key to load a localized string as a hint
 * - Show a localized error text in case the editText contains characters that are NOT
 *   encodable with the ISO-8859-1 character set. The error is cleared again once the text is
 *   encodable
 */
class TsTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : InjectedTextInputLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var labels: Labels

    /**
     * Encodes to ISO-8859-1, so canEncode is false for any character outside Latin-1, such as "€".
     */
    private val encoder = Charset.forName("ISO_8859_1").newEncoder()
    /**
     * Resolved once when the view is built, so the error text does not follow later label changes.
     */
    private val invalidCharacterError = labels.get("form.error.invalidCharacter")

    init {
        val arr = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TsTextInputLayout,
            0,
            0
        )
        // A missing hintKey attribute gives a null hint.
        val hint = arr.getString(R.styleable.TsTextInputLayout_hintKey)?.let {
            labels.get(it)
        }
        arr.recycle()
        // The layout preview gets no label-based hint.
        if (!isInEditMode) {
            setHint(hint)
        }
        // The watcher is added exactly once: right away if already attached, otherwise on the
        // first attach.
        if (isAttachedToWindow) {
            onAttached(this)
        } else {
            // The encoding watcher is added once the layout is attached to a window
            this.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    // The listener removes itself first, so later re-attachments never add a
                    // second watcher.
                    view.removeOnAttachStateChangeListener(this)
                    onAttached(this@TsTextInputLayout)
                }

                override fun onViewDetachedFromWindow(view: View) = Unit
            })
        }
    }

    companion object {
        private fun onAttached(v: TsTextInputLayout) {
            v.addEncodingWatcher()
        }
    }

    private fun addEncodingWatcher() {
        // If no EditText is present at attach time, no watcher is installed and no error is ever
        // shown.
        editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The whole text is checked on every edit, so pasting one invalid character shows
                // the error and deleting it clears it again.
                error = if (encoder.canEncode(s.toString())) null else invalidCharacterError
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }
}
