/*
 * Builds and shows a Material alert dialog with a message, an optional title and one or two
 * labelled buttons, each button running its own callback. A caller creates an InfoDialogBuilder
 * through either constructor and then calls show. Nothing is shown without a context, and the
 * second button is added only when it has a label.
 */
package common

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * A message dialog with a primary and an optional secondary action.
 */
object InfoDialog {
    enum class InfoDialogStyle { INFO }

    class InfoDialogBuilder(
        private val context: Context?,
        private val style: InfoDialogStyle,
        private val messageTitle: String? = null,
        private val messageMain: String,
        private val messagePrimaryAction: String,
        private val onPrimaryAction: () -> Unit = {},
        private val messageSecondaryAction: String? = null,
        private val onSecondaryAction: () -> Unit = {},
        private val isCancelable: Boolean = true,
    ) {
        // Shorter form that passes its parameters in order to the primary constructor. Its second
        // button, when it has a label, runs an empty action, so a tap only closes the dialog.
        constructor(
            context: Context?,
            style: InfoDialogStyle,
            title: String?,
            message: String,
            buttonLabel: String,
            onPositiveClick: () -> Unit = {},
            negativeButtonLabel: String? = null,
        ) : this(context, style, title, message, buttonLabel, onPositiveClick, negativeButtonLabel, {})

        fun show() {
            // A null context ends the call with no dialog and no callback.
            val context = context ?: return
            MaterialAlertDialogBuilder(context)
                .setTitle(messageTitle)
                .setMessage(messageMain)
                .setCancelable(isCancelable)
                .setPositiveButton(messagePrimaryAction) { _, _ -> onPrimaryAction() }
                .apply { messageSecondaryAction?.let { setNegativeButton(it) { _, _ -> onSecondaryAction() } } }
                .show()
        }
    }
}
