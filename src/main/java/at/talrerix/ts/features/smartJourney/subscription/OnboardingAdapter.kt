/*
 * Drives a paged onboarding view in which every page inflates one shared layout. Binding fills the
 * title, message and icon from label keys chosen by page position. Page 3 switches between two
 * label sets by a flag set from outside through setKlimaTicketEnabled. Page 4 shows buttons that
 * call back into the hosting code. The page count comes from the caller, not from the number of
 * bound cases.
 */
package at.talrerix.ts.features.smartJourney.subscription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ScrollFormBinding2
import at.talrerix.ts.R
import labels.Labels

class OnboardingAdapter(
    private val nrOfPages: Int,
    private val labels: Labels,
    private val isLoggedIn: Boolean,
    private val onActivateButtonClicked: () -> Unit,
    private val onLoginButtonClicked: () -> Unit,
    private val onRegisterButtonClicked: () -> Unit
) : RecyclerView.Adapter<OnboardingViewHolder>() {

    /**
     * Chooses which label set page 3 shows; it is false until setKlimaTicketEnabled changes it.
     */
    private var klimaTicketEnabled = false

    /**
     * Views are reused across positions, so without this reset a holder last bound as page 4 would
     * keep its visible buttons and their callbacks when shown as pages 0 to 3.
     */
    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        val bind = ScrollFormBinding2.bind(holder.itemView)
        bind.confirmButton.visibility = View.GONE
        bind.confirmButton.setOnClickListener(null)
        bind.retryButton.visibility = View.GONE
        bind.retryButton.setOnClickListener(null)
        bind.cancelButton.visibility = View.GONE
        bind.cancelButton.setOnClickListener(null)

        // Positions 0 to 3 cover the check-in, journey, check-out and payment pages, each with
        // label text and a fixed drawable; a position outside 0 to 4 matches no branch, so only
        // the button reset applies to it.
        when (position) {
            0 -> {
                bind.titleText.text = labels.get("sj.onboarding.checkin.title")
                bind.messageText.text = labels.get("sj.onboarding.checkin.text")
                bind.iconImage.setImageResource(R.drawable.sj_onboarding_checkin)
            }

            1 -> {
                bind.titleText.text = labels.get("sj.onboarding.journey.title")
                bind.messageText.text = labels.get("sj.onboarding.journey.text")
                bind.iconImage.setImageResource(R.drawable.sj_onboarding_journey)
            }

            2 -> {
                bind.titleText.text = labels.get("sj.onboarding.checkout.title")
                bind.messageText.text = labels.get("sj.onboarding.checkout.text")
                bind.iconImage.setImageResource(R.drawable.sj_onboarding_checkout)
            }

            // With klimaTicketEnabled true this page shows the klimaTicket title and text,
            // otherwise the payment ones; the icon stays the payment drawable in both cases.
            3 -> {
                bind.titleText.text =
                    if (klimaTicketEnabled) labels.get("sj.onboarding.klimaTicket.title")
                    else labels.get("sj.onboarding.payment.title")
                bind.messageText.text =
                    if (klimaTicketEnabled) labels.get("sj.onboarding.klimaTicket.text")
                    else labels.get("sj.onboarding.payment.text")
                bind.iconImage.setImageResource(R.drawable.sj_onboarding_payment)
            }

            4 -> {
                bind.titleText.text = labels.get("sj.onboarding.activate.title")
                bind.messageText.text = labels.get("sj.onboarding.activate.text")
                bind.iconImage.setImageResource(R.drawable.sj_onboarding_activate)
                // isLoggedIn is fixed at construction, so this page always offers the same
                // buttons. Logged in shows activate; otherwise it shows login and register. The
                // buttons are hidden at the start of every bind and made visible only here.
                if (isLoggedIn) {
                    bind.confirmButton.visibility = View.VISIBLE
                    bind.confirmButton.setOnClickListener { onActivateButtonClicked() }
                } else {
                    bind.retryButton.visibility = View.VISIBLE
                    bind.retryButton.setOnClickListener { onLoginButtonClicked() }
                    bind.cancelButton.visibility = View.VISIBLE
                    bind.cancelButton.setOnClickListener { onRegisterButtonClicked() }
                }
            }
        }

    }

    /**
     * Reports the page count passed at construction; for example 5 shows pages 0 to 4, while 3
     * leaves out the payment and activate pages.
     */
    override fun getItemCount(): Int {
        return nrOfPages
    }

    /**
     * Every position uses the same page layout, so viewType is not read; attachToRoot is false
     * because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        return OnboardingViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_sj_onboarding_page, parent, false)
        )
    }

    /**
     * Only stores the flag and calls no notify method, so a page 3 already on screen keeps its old
     * text until it is bound again.
     */
    fun setKlimaTicketEnabled(klimaTicketEnabled: Boolean) {
        this.klimaTicketEnabled = klimaTicketEnabled
    }
}
