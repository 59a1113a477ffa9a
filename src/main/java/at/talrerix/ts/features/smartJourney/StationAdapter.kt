/*
 * Shows stations as checkbox rows in a RecyclerView list, with at most one row checked, and
 * reports taps through onStationSelected. Items are diffed by id, name and coordinates. The
 * selection is kept apart from the list, so a tap only reports the station, and the row shows as
 * checked once the caller passes it back through setSelectedStation.
 */
package at.talrerix.ts.features.smartJourney

import labels.Labels
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.CheckboxRowBinding
import at.talrerix.ts.R
import com.zalririx.sdk.api.domains.Station

internal class StationAdapter(
    private val labels: Labels,
    private val onStationSelected : (Station) -> Unit
) :
    ListAdapter<Station, StationViewHolder>(DIFF_CALLBACK) {

    /**
     * Matched against each item by equality while binding; null leaves every row unchecked.
     */
    private var selectedStation: Station? = null

    override fun onBindViewHolder(holder: StationViewHolder, position: Int) =
        with(getItem(position)) {
            holder.bind(this, this == selectedStation) {
                onStationSelected(this)
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationViewHolder =
        StationViewHolder(
            CheckboxRowBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.checkbox_row, parent, false)
            ),
            labels
        )

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedStation(station: Station?) {
        // An equal station skips the refresh; selection isn't part of the diffed content, so a
        // change rebinds every row.
        if (selectedStation != station) {
            selectedStation = station
            notifyDataSetChanged()
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Station>() {
            override fun areItemsTheSame(oldItem: Station, newItem: Station): Boolean {
                return oldItem.id() == newItem.id()
            }

            // The coordinates are arrays, so contentEquals compares them element by element, where
            // == would compare references.
            override fun areContentsTheSame(oldItem: Station, newItem: Station): Boolean {
                return oldItem.id() == newItem.id() &&
                        oldItem.name() == newItem.name() &&
                        oldItem.location().coordinates().contentEquals(newItem.location().coordinates())
            }

        }
    }
}
