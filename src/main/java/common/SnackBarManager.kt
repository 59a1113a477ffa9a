/*
 * Turns a snackbar model into a shown snackbar. Its text comes from the labels by the type's key,
 * and flags on the model pick the case, duration, colour and transparency. The snackbar is
 * attached to the activity's content view.
 */
package common

import android.app.Activity
import androidx.core.content.ContextCompat
import at.talrerix.ts.R
import at.talrerix.ts.data.models.ui.snackbar.SnackBarModel
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import javax.inject.Singleton
import labels.Labels

/**
 * Shows the app's snackbars over the given activity, with their text from the labels.
 */
@Singleton
class SnackBarManager @Inject constructor(private val labels: Labels) {

    fun show(model: SnackBarModel, anchorViewProvider: Activity) {
        // If the activity has no content view, the call returns and nothing is shown.
        val root = anchorViewProvider.findViewById<android.view.View>(android.R.id.content) ?: return
        // Upper-casing happens after the label lookup, so the stored label keeps its own case.
        val text = labels.getLabel(model.snackBarType.labelKey).let { if (model.isTextCapsized) it.uppercase() else it }
        // A model that should hide disappears after the long duration; any other stays on screen
        // until something dismisses it.
        val duration = if (model.shouldHide) Snackbar.LENGTH_LONG else Snackbar.LENGTH_INDEFINITE
        Snackbar.make(root, text, duration).apply {
            if (!model.shouldHide) behavior = BaseTransientBottomBar.Behavior()
            val background = if (model.isErrorCase) R.color.colorError else R.color.colorSnackbar
            setBackgroundTint(ContextCompat.getColor(root.context, background))
            // Translucent snackbars draw their whole view at 90 percent opacity.
            if (model.translucent) view.alpha = TRANSLUCENT_ALPHA
        }.show()
    }

    private companion object {
        const val TRANSLUCENT_ALPHA = 0.9f
    }
}
