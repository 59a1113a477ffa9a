/*
 * Shows up to two lines of travel information for a connection. Each line is red when its data is
 * real-time and grey otherwise, and lines with blank text are hidden. setConnection builds an
 * InfoCard from the connection's sections, the injected clock's time and the stored timings
 * config, then hands it to setData. setData can also be called directly. hasVisibleText reports
 * afterwards whether anything is on screen.
 */
package at.talrerix.ts.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import at.talrerix.ts.R
import at.talrerix.ts.data.models.hafas.Connection
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import app.core.ClockSource
import javax.inject.Inject
import labels.Labels
import torrenor.TorreNorInfoCardBuilder
import torrenor.model.InfoCard

class InfoCardTorreNorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    InfoCardTorreNorViewBase(context, attrs, defStyleAttr) {
    @Inject
    lateinit var sharedPref: AppPreferences

    @Inject
    lateinit var labels: Labels

    @Inject
    lateinit var serverTime: ClockSource

    private var firstTextView: TsTextView
    private var secondTextView: TsTextView
    private var firstRealtime = false
    private var firstText: String? = null
    private var secondRealtime = false
    private var secondText: String? = null

    init {
        inflate(context, R.layout.viewgroup_infocard_torrenor, this)
        firstTextView = findViewById(R.id.tvTAInfo1)
        secondTextView = findViewById(R.id.tvTAInfo2)
    }

    private fun getTextColor(hasRealtime: Boolean): Int {
        return ContextCompat.getColor(context, if (hasRealtime) R.color.red else R.color.grey)
    }

    /**
     * Resets the fields so that null data cannot leave values from an earlier binding behind.
     */
    private fun clearData() {
        firstRealtime = false
        secondRealtime = false
        firstText = null
        secondText = null
    }

    /**
     * Reflects the visibility set by the last setData. Before any call, it reflects the inflated
     * layout's defaults.
     */
    fun hasVisibleText(): Boolean {
        return firstTextView.visibility == View.VISIBLE || secondTextView.visibility == View.VISIBLE
    }

    fun setConnection(connection: Connection) {
        // With no stored timings, this returns without touching the views, so the previous content
        // stays.
        val config = sharedPref.torreNorTimings ?: return
        val data = TorreNorInfoCardBuilder(
            connection.sections,
            serverTime.timeMillis,
            config,
            labels
        ).getInfoCard()
        setData(data)
    }

    fun setData(torreNorData: InfoCard?) {
        clearData()
        if (torreNorData != null) {
            firstRealtime = torreNorData.hasRealTime
            secondRealtime = torreNorData.secondHasRealTime
            firstText = torreNorData.text
            secondText = torreNorData.secondText
        }

        // Whitespace-only text hides a line just like null does.
        firstTextView.visibility = if (!firstText.isNullOrBlank()) VISIBLE else GONE
        secondTextView.visibility = if (!secondText.isNullOrBlank()) VISIBLE else GONE

        // A null text leaves the hidden view's old text and colour in place. Blank non-null text
        // is still assigned.
        firstText?.let {
            firstTextView.text = it
            firstTextView.setTextColor(getTextColor(firstRealtime))
        }
        secondText?.let {
            secondTextView.text = it
            secondTextView.setTextColor(getTextColor(secondRealtime))
        }
    }
}
