/*
 * Turns a serialised tracker record into the internal TrackerData, rebuilding travel
 * authorisations from domain tickets when the record carries them. toTrackerData copies the scalar
 * fields straight across and, for each ticket, calls the private converter. The converter inspects
 * the ticket's data kind again and again to pick names, station name, extra info and travel token.
 * Each ticket becomes one authorisation with exactly one traveller. Optional ticket values that
 * are absent mostly fall back to the literal "MISSING".
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.ISO8601Date
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.services.tracking.domain.CommunityIdRest
import com.zalririx.sdk.api.services.tracking.domain.ImageTicketData
import com.zalririx.sdk.api.services.tracking.domain.NovaDVTicketData
import com.zalririx.sdk.api.services.tracking.domain.NovaTicketData
import com.zalririx.sdk.api.services.tracking.domain.StringCodeTicketData
import com.zalririx.sdk.api.services.tracking.domain.Ticket
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.api.services.tracking.domain.Uic918_3TicketData
import com.zalririx.sdk.internal.services.tracking.domain.BarcodeRest
import com.zalririx.sdk.internal.services.tracking.domain.BeaconScanning
import com.zalririx.sdk.internal.services.tracking.domain.Empty
import com.zalririx.sdk.internal.services.tracking.domain.ImageRest
import com.zalririx.sdk.internal.services.tracking.domain.NovaPt
import com.zalririx.sdk.internal.services.tracking.domain.StringCode
import com.zalririx.sdk.internal.services.tracking.domain.StringCodeRest
import com.zalririx.sdk.internal.services.tracking.domain.TrackerData
import com.zalririx.sdk.internal.services.tracking.domain.TravelAuthorisationMetadataRest
import com.zalririx.sdk.internal.services.tracking.domain.TravelAuthorisationRest
import com.zalririx.sdk.internal.services.tracking.domain.TravelAuthorisationsAndTravellersRest
import com.zalririx.sdk.internal.services.tracking.domain.User
import com.zalririx.sdk.internal.domains.trackerclientoptions.TrackerClientOption
import com.zalririx.sdk.internal.services.tracking.domain.toFareType
import kotlinx.serialization.Contextual
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * Serialisation uses TrackerDataSerializer instead of a plugin-generated serializer.
 */
@Serializable(with = TrackerDataSerializer::class)
internal data class TrackerDataDTO(
  val id: TrackerId,
  val communityId: CommunityIdRest?,
  val checkedInAt: Instant,
  val checkInStationId: String,
  val checkInStationName: String?,
  @Required val tickets: List<@Contextual Ticket>? = null,
  val beaconScanning: BeaconScanning?,
  val externalData: Map<String, String>?,
  val clientOptions: Set<TrackerClientOption?>?,
  val checkedOutAt: Instant?,
  val travelAuthorisationsAndTravellers: List<TravelAuthorisationsAndTravellersRest>?,
) {
  /**
   * When tickets is null, the stored travelAuthorisationsAndTravellers is used, and if that is
   * null too the !! throws a NullPointerException. A null clientOptions becomes an empty set and
   * null entries are dropped, so {A, null} yields {A}.
   */
  fun toTrackerData(): TrackerData {
    return TrackerData(
      id = id,
      communityId = communityId,
      checkedInAt = checkedInAt,
      checkInStationId = checkInStationId,
      checkInStationName = checkInStationName,
      // Tickets, when present, are converted and take precedence over the stored travel authorisations
      travelAuthorisationsAndTravellers = tickets?.map { ticket -> convertFormDomainTicketToInternal(ticket) }
        ?: travelAuthorisationsAndTravellers!!,
      beaconScanning = beaconScanning,
      clientOptions = clientOptions?.filterNotNull()?.toSet() ?: setOf(),
      externalData = externalData,
      checkedOutAt = checkedOutAt,
    )
  }

  /**
   * Maps one ticket to one authorisation-plus-traveller entry. None of the four whens over
   * ticketData() has an else branch, so a new ticket data kind must be handled in all four of
   * them.
   */
  private fun convertFormDomainTicketToInternal(ticket: Ticket): TravelAuthorisationsAndTravellersRest {
    // Only image, NovaDV and Uic918_3 tickets carry user data; Nova and string-code tickets leave
    // the traveller's names and date of birth null.
    val (firstName, lastName, dateOfBirth) = when (val ticketData = ticket.ticketData()) {
      is ImageTicketData -> {
        val userData = ticketData.userData()
        Triple(userData.firstName(), userData.lastName(), userData.dateOfBirth())
      }

      is NovaDVTicketData -> {
        val userData = ticketData.userData()
        Triple(userData.firstName(), userData.lastName(), userData.dateOfBirth())
      }

      is Uic918_3TicketData -> {
        val userData = ticketData.userData()
        Triple(userData.firstName(), userData.lastName(), userData.dateOfBirth())
      }

      is NovaTicketData -> Triple(null, null, null)
      is StringCodeTicketData -> Triple(null, null, null)
    }
    // The same display name feeds both the parsed fare type and fareTypeDisplayName below.
    val fareType = ticket.fareTypeDisplayName().toFareType()
    // The station name prefers the ticket's own, then the tracker's checkInStationName, then
    // "MISSING", so a Nova ticket on a tracker whose name is null ends up with "MISSING". The
    // community id likewise falls back to "MISSING" when the tracker has none, and the external id
    // is always null.
    val travelAuthorisationMetadataRest = TravelAuthorisationMetadataRest(
      checkinStationId = checkInStationId,
      checkinStationName = when (val ticketData = ticket.ticketData()) {
        is ImageTicketData -> ticketData.checkInStationName()
        is NovaDVTicketData -> ticketData.checkInStationName()
        is NovaTicketData -> null
        is StringCodeTicketData -> null
        is Uic918_3TicketData -> ticketData.checkInStationName()
      } ?: checkInStationName ?: "MISSING",
      communityId = this.communityId?.value ?: "MISSING",
      description = ticket.description() ?: "MISSING",
      language = ticket.language(),
      travelAuthorisationExternalId = null,
      validFrom = ticket.validFrom(),
      validUntil = ticket.validUntil(),
      validityDescription = ticket.validityDescription() ?: "MISSING",
      validityDetails = ticket.validityDetails() ?: "MISSING",
    )
    // NovaDV tickets get NovaPt details and string-code tickets their short code; every other kind
    // yields null, which the elvis turns into Empty, so additionalInfo is never null.
    val additionalInfo = when (val ticketData = ticket.ticketData()) {
      is NovaDVTicketData -> NovaPt(
        ticketData.fqCode(),
        ticketData.novaTicketId() ?: "MISSING",
        "MISSING",
      )

      is NovaTicketData -> null
      is StringCodeTicketData -> StringCode(ticketData.shortCode() ?: "MISSING")
      is Uic918_3TicketData -> null
      is ImageTicketData -> null
    } ?: Empty
    // Both Nova kinds get QR codes and Uic918_3 gets Aztec. String-code rows are joined with the
    // default ", " separator, so rows ["AB", "CD"] give "AB, CD", and null rows give "MISSING".
    val barcode = when (val ticketData = ticket.ticketData()) {
      is NovaDVTicketData -> BarcodeRest(data = ticketData.data(), barcodeType = "qr_code")
      is NovaTicketData -> BarcodeRest(data = ticketData.data() ?: "MISSING", barcodeType = "qr_code")
      is Uic918_3TicketData -> BarcodeRest(data = ticketData.data(), barcodeType = "aztec_code")
      is ImageTicketData -> ImageRest(
        data = ticketData.data(),
        mimeType = ticketData.mimeType(),
      )

      is StringCodeTicketData -> StringCodeRest(
        data = ticketData.rows()?.joinToString() ?: "MISSING",
      )
    }
    // The authorisation type is fixed to "blank" for every converted ticket.
    val travelAuthorisation = TravelAuthorisationRest(
      additionalInfo = additionalInfo,
      metadata = travelAuthorisationMetadataRest,
      travelToken = barcode,
      type = "blank",
    )
    // The date of birth is wrapped only when present.
    val user1 = User(
      id = "MISSING",
      passes = ticket.passes(),
      classLevel = ticket.classLevel(),
      dateOfBirth = dateOfBirth?.let { ISO8601Date(it) },
      fareType = fareType,
      fareTypeDisplayName = ticket.fareTypeDisplayName(),
      firstName = firstName,
      lastName = lastName,
      requiresAdditionalCheck = ticket.requiresAdditionalCheck(),
    )
    // The ticket's holder is the sole traveller, and its id is the literal "MISSING".
    val travelAuthorisationsAndTravellersRest = TravelAuthorisationsAndTravellersRest(
      travelAuthorisation = travelAuthorisation,
      travellers = listOf(
        user1,
      ),
    )
    return travelAuthorisationsAndTravellersRest
  }
}
