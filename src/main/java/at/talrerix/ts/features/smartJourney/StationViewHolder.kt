/*
 * Binds one station row in a RecyclerView. A selected station shows its check mark, adds the
 * activated label to its accessibility text and ignores taps. An unselected row hides the mark and
 * calls onStationSelected when tapped.
 */
package at.talrerix.ts.features.smartJourney

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.CheckboxRowBinding
import com.zalririx.sdk.api.domains.Station
import labels.Labels

class StationViewHolder(
    private val binding: CheckboxRowBinding,
    private val labels: Labels
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(station: Station, isSelected: Boolean, onStationSelected: () -> Unit) {
        binding.titleText.text = station.name()

        if (isSelected) {
            binding.checkBox.isVisible = true
            binding.root.contentDescription =
                "${station.name()}, ${labels.getLabel("general.checkbox.activated.altText")}"
            // Holders are reused, so the listener from an earlier unselected bind has to be
            // cleared here.
            binding.root.setOnClickListener(null)
            binding.root.isClickable = false
        } else {
            // INVISIBLE rather than GONE keeps the check box's space, so the title does not shift
            // between states.
            binding.checkBox.visibility = View.INVISIBLE
            binding.root.contentDescription = station.name()
            binding.root.setOnClickListener { onStationSelected() }
            binding.root.isClickable = true
        }
    }
}
