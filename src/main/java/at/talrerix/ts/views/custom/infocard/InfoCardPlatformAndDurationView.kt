/*
 * Shows a connection's departure platform, a second platform value and its travel duration in
 * three text views inflated from one layout. setConnection fills and shows them, and hideAll hides
 * all three until setConnection runs again. Every text comes from the injected labels lookup,
 * which must be set before setConnection is called, as a lateinit read before then throws.
 */
package at.talrerix.ts.views.custom.infocard

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import at.talrerix.ts.R
import at.talrerix.ts.data.models.hafas.Connection
import at.talrerix.ts.views.custom.TsTextView
import javax.inject.Inject
import labels.Labels

class InfoCardPlatformAndDurationView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HiltInfoCardPlatformAndDurationView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var labels: Labels

    private val departurePlatformText: TsTextView
    private val arrivalPlatformText: TsTextView
    private val durationText: TsTextView

    init {
        inflate(context, R.layout.view_info_card_platform_and_duration, this)
        departurePlatformText = findViewById(R.id.start_platform_text)
        arrivalPlatformText = findViewById(R.id.target_platform_text)
        durationText = findViewById(R.id.travel_duration_text)
    }

    fun hideAll() {
        arrivalPlatformText.visibility = View.GONE
        departurePlatformText.visibility = View.GONE
        durationText.visibility = View.GONE
    }

    fun setConnection(connection: Connection) {

        // The second value is the departure stop's platformRealtime, not a platform at the arrival
        // stop.
        val departurePlatform = connection.from.platform
        val arrivalPlatform = connection.from.platformRealtime

        var start = labels["infocards.cardRTF.platform_acc", departurePlatform]
        var target = labels["infocards.cardRTF.platform_acc", arrivalPlatform]
        // Strike-through is cleared first so that a reused view does not keep it from an earlier
        // connection.
        departurePlatformText.paintFlags = departurePlatformText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        // With platform "3" and platformRealtime "5", "3" is struck through and "5," follows it.
        // With no realtime value, the comma goes after "3" instead.
        if (arrivalPlatform != null) {
            departurePlatformText.paintFlags = departurePlatformText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            target += ","
        } else if (departurePlatform != null) {
            start += ","
        }
        departurePlatformText.text = start
        arrivalPlatformText.text = target
        durationText.text = labels["torrenor.infocard.traveltime.title", connection.getDurationText()]
        // Each platform view is hidden when its value is null, while the duration is always shown.
        arrivalPlatformText.visibility = if (arrivalPlatform == null) View.GONE else View.VISIBLE
        departurePlatformText.visibility = if (departurePlatform == null) View.GONE else View.VISIBLE
        durationText.visibility = View.VISIBLE
    }
}
