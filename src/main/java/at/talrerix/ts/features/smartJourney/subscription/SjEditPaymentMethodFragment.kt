/*
 * Shows the favorite payment card stored in the person's profile and offers a button that leads to
 * changing it. In onViewCreated, the profile is read once from AppPreferences. Each part of the
 * favorite (brand, card number, expiry) fills its own view only when that part is present. The
 * button is wired whether or not a favorite exists.
 */
package at.talrerix.ts.features.smartJourney.subscription

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import at.talrerix.ts.R
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import app.binding.ImageTextBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import labels.Labels

@AndroidEntryPoint
class SjEditPaymentMethodFragment :
    EditPaymentMethodFragmentBase(R.layout.fragment_sj_edit_payment_method) {

    @Inject lateinit var sharedPref: AppPreferences
    @Inject lateinit var labels: Labels

    /**
     * The match ignores case, so "visa" and "Visa" both give the Visa drawable. Any other value,
     * including an empty string, falls through to the default icon.
     */
    private fun cardBrandIcon(brand: String): Int =
        when {
            brand.equals("VISA", ignoreCase = true) -> R.drawable.card_brand_visa
            brand.equals("MASTERCARD", ignoreCase = true) -> R.drawable.card_brand_mastercard
            brand.equals("AMEX", ignoreCase = true) -> R.drawable.card_brand_amex
            brand.equals("DINERS", ignoreCase = true) -> R.drawable.card_brand_diners
            else -> R.drawable.card_brand_default
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = ImageTextBinding.bind(view)
        // Each safe call stops at the first null, whether the profile, smartJourney or
        // paymentFavorite is missing. In that case the favorite is null and every text and image
        // view keeps what the layout set.
        val paymentFavorite =
            sharedPref.getPersonProfile()
                ?.smartJourney
                ?.paymentFavorite

        if (paymentFavorite != null) {
            // The brand sets both the icon and the title. If the brand is null, neither is
            // touched.
            paymentFavorite.brand?.let {
                binding.icon.setImageResource(cardBrandIcon(it))
                binding.titleText.text = it
            }
            paymentFavorite.cardNumber?.let {
                binding.headerText.text =
                    labels.getLabel("sj.mysmartjourney.myPaymentInstrument.subtext1", it)
            }
            // The expiry label needs both parts, so if only the month or only the year is present,
            // the body text stays unchanged.
            if (paymentFavorite.expiryMonth != null &&
                paymentFavorite.expiryYear != null
            ) {
                binding.bodyText.text =
                    labels.getLabel(
                        "sj.mysmartjourney.myPaymentInstrument.subtext2",
                        paymentFavorite.expiryMonth,
                        paymentFavorite.expiryYear
                    )
            }
        }

        // This is set outside the null check, so the change flow can be reached even when no
        // favorite is stored.
        binding.actionButton.setOnClickListener(::onChangePaymentClick)
    }

    private fun onChangePaymentClick(v: View) {
        // The fixed string "CHANGE_PAYMENTFAVORITE" is passed as the destination's argument.
        findNavController().navigate(
            SjEditPaymentMethodFragmentDirections.create("CHANGE_PAYMENTFAVORITE")
        )
    }
}
