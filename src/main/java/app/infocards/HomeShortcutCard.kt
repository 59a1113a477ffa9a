/*
 * Wires a home button, ignoring the ticket model: a tap selects the home item in the activity's
 * bottom navigation.
 */
package app.infocards

import app.binding.HomeShortcutBinding
import at.talrerix.ts.MainActivity
import at.talrerix.ts.R
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel

class HomeShortcutCard(private val binding: HomeShortcutBinding) : TicketInfoCardViewHolder(binding.root) {
    override fun bind(ticketInfoCard: TicketInfoCardDisplayModel, mainActivity: MainActivity) {
        binding.apply {
            homeButton.setOnClickListener {
                mainActivity.bottomNavigationView.selectedItemId = R.id.homeFragment
            }
        }
    }
}
