/*
 * Shows a two-line bar, a title above a message, whose texts come from the injected labels via an
 * SjWarning's short label keys and whose background color marks the state. The layout is inflated
 * once in the constructor. Both public methods then only change color and texts, so either can be
 * called again at any time.
 */
package at.talrerix.ts.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import at.talrerix.ts.R
import at.talrerix.ts.features.smartJourney.model.SjWarning
import androidx.core.content.ContextCompat
import labels.Labels
import javax.inject.Inject

class SjNotificationBar(context: Context, attrs: AttributeSet): SjNotificationBarBase(context,attrs) {

    @Inject
    lateinit var labels: Labels

    private val titleView: TsTextView
    private val messageView: TsTextView

    init {
        inflate(context, R.layout.sj_notification_bar, this)
        titleView = findViewById(R.id.sjNotificationTitle)
        messageView = findViewById(R.id.sjNotificationMessage)
    }

    /**
     * Uses the TRACKING_IDLE keys but with the primary color, unlike setWarning, which always uses
     * the warning color.
     */
    fun showTrackingIdle() {
        findViewById<View>(R.id.sjNotificationBackground).setBackgroundColor(ContextCompat.getColor(context, R.color.primary))
        titleView.text = labels[SjWarning.TRACKING_IDLE.titleShortLabelKey]
        messageView.text = labels[SjWarning.TRACKING_IDLE.messageShortLabelKey]
    }

    /**
     * Requires the lateinit labels to be injected before the call.
     */
    fun setWarning(warning: SjWarning) {
        findViewById<View>(R.id.sjNotificationBackground).setBackgroundColor(ContextCompat.getColor(context, R.color.warning))
        titleView.text = labels[warning.titleShortLabelKey]
        messageView.text = labels[warning.messageShortLabelKey]
    }

}
