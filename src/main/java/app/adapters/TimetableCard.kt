/*
 * Builds a timetable card that lists several connections of a favourite, starting at its current
 * index. Each connection gets one inflated HimInfo row inside rtfContent. Every row's departure is
 * bound together with the departure of the first listed connection. There is no price view and the
 * button label is fixed. Scrolling and details go to the HomeViewModel when one was given.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.binding.HimInfoBinding
import app.binding.TimetableBinding
import labels.Labels
import at.talrerix.ts.MainActivity
import at.talrerix.ts.R
import at.talrerix.ts.data.local.entities.FavoriteInfoCard
import at.talrerix.ts.data.models.FavoriteScrollDirection
import at.talrerix.ts.features.home.HomeViewModel
import at.talrerix.ts.views.custom.TsTextView

internal class TimetableCard(
    private val labels3: Labels,
    private val viewModel: HomeViewModel?,
    private val mainActivity3: MainActivity
) : FavoriteInfoCardAdapter(labels3, mainActivity3) {

    override val cardTypeIconResId: Int
        get() = R.drawable.timetable

    override fun createCardView(context: Context, position: Int, favoriteInfoCard: FavoriteInfoCard): View {
        val binding = TimetableBinding.inflate(LayoutInflater.from(context))
        // Clears any children the layout itself places in rtfContent, so the container holds only
        // the rows added below.
        binding.rtfContent.removeAllViews()
        // A negative currentIndex is clamped to 0. An index past the end gives null, and then
        // startDateTime is null too.
        val currentConnection = favoriteInfoCard.connections?.getOrNull(
            if (favoriteInfoCard.currentIndex < 0) 0 else favoriteInfoCard.currentIndex)
        val startDateTime = currentConnection?.from?.departureTime
        var i = if (favoriteInfoCard.currentIndex < 0) 0 else favoriteInfoCard.currentIndex
        // Covers the range from start up to start plus connectionCount, exclusive. With
        // currentIndex 2 and connectionCount 3, i takes 2, 3 and 4. Indexes past the list are
        // skipped by getOrNull, and a count of zero or less adds no rows.
        while (i < (if (favoriteInfoCard.currentIndex < 0) 0 else favoriteInfoCard.currentIndex) + favoriteInfoCard.connectionCount) {
            favoriteInfoCard.connections?.getOrNull(i)?.let { connection ->
                HimInfoBinding.inflate(LayoutInflater.from(context)).let { viewBinding ->
                    viewBinding.connectionView.bind(
                        connection = connection,
                        firstConnectionDeparture = startDateTime
                    )
                    viewBinding.himInfoCard
                        .bind(connection, mainActivity3)
                    binding.rtfContent.addView(viewBinding.root)
                }
            }
            i++
        }
        // Returns the rtfContent container holding the rows, not binding.root.
        return binding.rtfContent
    }

    /**
     * A timetable card has no price, so no view is returned.
     */
    override fun findPriceView(itemView: View): TsTextView? = null
    override fun getTicketButtonText(favoriteInfoCard: FavoriteInfoCard): String = "${labels3.get("infoCards.cardRTF.buttons.viewTimetable")} ›"

    override fun loadEarlier(favoriteInfoCard: FavoriteInfoCard) = viewModel?.scrollFavorite(
        scrollDirection = FavoriteScrollDirection.BEFORE,
        currentCard = favoriteInfoCard
    ) ?: Unit

    override fun loadLater(favoriteInfoCard: FavoriteInfoCard) = viewModel?.scrollFavorite(
        scrollDirection = FavoriteScrollDirection.AFTER,
        currentCard = favoriteInfoCard
    ) ?: Unit

    /**
     * Details on this card removes the favourite through the view model, or does nothing when
     * there is none.
     */
    override fun onDetailsClicked(favoriteInfoCard: FavoriteInfoCard) = viewModel?.removeFavorite(favoriteInfoCard) ?: Unit
}
