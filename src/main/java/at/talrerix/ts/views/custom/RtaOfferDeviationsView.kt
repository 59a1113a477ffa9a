/*
 * Shows how an offer differs from the original one, as a title, a text and a button. bindOffer
 * hides the whole view unless both deviation objects exist. Otherwise it shows their localized
 * texts and routes button taps to the given callback.
 */
package at.talrerix.ts.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import at.talrerix.ts.R
import at.talrerix.ts.data.local.entities.InfoCardOffer
import databinding.RtaOfferDeviationsBinding

class RtaOfferDeviationsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.viewgroup_rta_offer_deviations, this)
    }

    fun bindOffer(infoCardOffer: InfoCardOffer, onButtonClick: () -> Unit) {
        // Binds to the layout this view inflated in init.
        val binding = RtaOfferDeviationsBinding.bind(this)

        // Returning here leaves any earlier button listener in place.
        if (infoCardOffer.deviationsFromOriginalOfferTitle == null ||
            infoCardOffer.deviationsFromOriginalOfferText == null
        ) {
            visibility = View.GONE
            return
        }

        visibility = View.VISIBLE

        // A null localizedText keeps whatever text was shown before.
        infoCardOffer.deviationsFromOriginalOfferTitle?.localizedText?.let {
            binding.title.text = it
        }
        infoCardOffer.deviationsFromOriginalOfferText?.localizedText?.let {
            binding.text.text = it
        }

        // Replaces any previous listener, so only the latest callback runs.
        binding.button.setOnClickListener {
            onButtonClick()
        }
    }
}
