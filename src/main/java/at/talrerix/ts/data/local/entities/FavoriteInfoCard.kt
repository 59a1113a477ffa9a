/*
 * Holds a favorite info card's route, passengers, validity, connections and offers, and decides
 * whether its connection list can be scrolled. The connections and infoCardOffers lists are read
 * at the same currentIndex, so both getters return null when a list is null or the index is out of
 * range. canScroll picks a private check by direction. For RTA cards each check moves one entry at
 * a time. For other cards the checks compare currentIndex against connectionCount.
 */
package at.talrerix.ts.data.local.entities

import at.talrerix.ts.data.models.FavoriteScrollDirection
import at.talrerix.ts.data.models.apiModels.EntryPoint
import at.talrerix.ts.data.models.hafas.Connection
import at.talrerix.ts.data.models.hafas.ConnectionFilter
import at.talrerix.ts.data.models.hafas.Station
import at.talrerix.ts.data.models.infocards.CustomerVia
import at.talrerix.ts.data.models.infocards.InfoCardType
import at.talrerix.ts.data.models.infocards.Passenger
import at.talrerix.ts.data.models.infocards.ValidityInfo

data class FavoriteInfoCard(
        val id: String,
        var order: Int,
        val from: Station?,
        val to: Station?,
        val validityInfo: ValidityInfo?,
        val passengers: List<Passenger>?,
        val customerVias: List<CustomerVia>?,
        val connections: List<Connection>?,
        val filter: ConnectionFilter?,
        val connectionCount: Int,
        val enableTwoClickBuy: Boolean?,
        val type: String,
        val infoCardOffers: List<InfoCardOffer>?,
        val currentIndex: Int,
        var isFaulty: Boolean,
        val entrypoint: EntryPoint?
) {
    /**
     * The type is a plain string compared with the enum's toString, so stored values must match
     * that spelling exactly.
     */
    val isRta: Boolean
        get() = type == InfoCardType.RTA.toString()
    val isRtf: Boolean
        get() = type == InfoCardType.RTF.toString()

    val currentConnection: Connection?
        get() = connections?.getOrNull(currentIndex)

    val currentInfoCardOffer: InfoCardOffer?
        get() = infoCardOffers?.getOrNull(currentIndex)

    private fun hasPreviousConnections(): Boolean {
        // Non-RTA example: currentIndex 5, connectionCount 3 gives 2, so true; currentIndex 3
        // gives 0, also true; currentIndex 2 gives false.
        return if (isRta) currentIndex > 0
        else currentIndex - connectionCount >= 0
    }

    /**
     * A null list counts as empty, so its lastIndex is -1 and no next step is reported.
     */
    private fun hasNextConnections(): Boolean {
        val connectionsList = connections ?: emptyList()
        val infoCardOfferList = infoCardOffers ?: emptyList()
        // RTA needs an entry after currentIndex in both lists. Non-RTA example: with 5 connections
        // (lastIndex 4) and connectionCount 3, currentIndex 1 gives 4 > 3, so true, and
        // currentIndex 2 gives 4 > 4, so false.
        return if (isRta) connectionsList.lastIndex > currentIndex && infoCardOfferList.lastIndex > currentIndex
        else connectionsList.lastIndex > currentIndex + connectionCount - 1
    }

    fun canScroll(direction: FavoriteScrollDirection): Boolean {
        return when (direction) {
            FavoriteScrollDirection.BEFORE -> hasPreviousConnections()
            FavoriteScrollDirection.AFTER -> hasNextConnections()
        }
    }
}
