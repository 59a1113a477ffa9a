/*
 * Lists ticket cards for either the current or the past tab: onCreate reads the past flag set by
 * the Factory, then onViewCreated loads the matching JSON asset, parses it with Gson, marks each
 * ticket with that flag and appends the sample ticket.
 */
package at.talrerix.ts.features.developerSettings.gallery

import android.os.Bundle
import android.view.View
import app.binding.RecyclerBinding
import app.core.ClockSource
import app.core.GsonHolder
import at.talrerix.ts.R
import at.talrerix.ts.MainActivity
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import com.google.gson.reflect.TypeToken
import infocards.TicketInfoCardAdapter
import labels.Labels
import javax.inject.Inject

class TicketGalleryFragment : GalleryBaseFragment(R.layout.recycler) {
    lateinit var binding: RecyclerBinding
    private var past = false

    @Inject
    lateinit var labels: Labels

    @Inject
    lateinit var serverTime: ClockSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Missing arguments or a missing key leave past false, which gives the current-ticket
            // view.
            past = getBoolean("past", false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = RecyclerBinding.bind(view)
        // Throws ClassCastException if the host activity is not MainActivity; labels and
        // serverTime must already be injected, or the lateinit read throws.
        val adapter = TicketInfoCardAdapter(labels, activity as MainActivity, isForViewPager = false, isPastJourney = past, serverTime = serverTime)
        binding.recyclerView.adapter = adapter
        val jsonFile = if (past) "ticket_gallery_past.json" else "ticket_gallery.json"
        val jsonString: String = requireContext().assets
            .open(jsonFile)
            .bufferedReader()
            .use { it.readText() }

        // Subclassing TypeToken keeps the element type at runtime, so Gson builds
        // TicketInfoCardDisplayModel objects rather than generic maps.
        class TicketListType : TypeToken<List<TicketInfoCardDisplayModel>>() { }

        val list: List<TicketInfoCardDisplayModel> = GsonHolder.gson.fromJson<List<TicketInfoCardDisplayModel>>(
            jsonString,
            TicketListType().type
        )
        val sampleTicket = GallerySampleData.ticket
        // The sample ticket goes last and keeps its own isPastJourney value.
        adapter.submitList(list.map { it.copy(isPastJourney = past) } + sampleTicket)
    }

    companion object Factory {
        /**
         * Storing the flag in arguments lets the fragment read it again after the system recreates
         * it.
         */
        fun newInstance(past: Boolean) = TicketGalleryFragment().apply {
            arguments = Bundle().apply {
                putBoolean("past", past)
            }
        }
    }
}
