/*
 * Builds fixed sample data for the gallery once, on first access to the object: a connection from
 * Wels to Wien timed from a parsed base time, a ticket display model around it, and a variant of
 * that ticket whose connection carries five HIM infos. Only the connection and the variant ticket
 * are exposed. Properties initialize top to bottom, so sampleConnection must stay above
 * sampleTicket, which reads it.
 */
package at.talrerix.ts.features.developerSettings.gallery

import app.datetime.DateTimeHelper
import at.talrerix.ts.data.local.entities.RelevantReduction
import at.talrerix.ts.data.models.LangModel
import at.talrerix.ts.data.models.apiModels.infocard.AcquisitionInfo
import at.talrerix.ts.data.models.apiModels.infocard.AcquisitionSubType
import at.talrerix.ts.data.models.apiModels.infocard.AcquisitionType
import at.talrerix.ts.data.models.apiModels.infocard.OrderItemType
import at.talrerix.ts.data.models.apiModels.infocard.ProductDescription
import at.talrerix.ts.data.models.apiModels.infocard.Route
import at.talrerix.ts.data.models.hafas.Category
import at.talrerix.ts.data.models.hafas.Connection
import at.talrerix.ts.data.models.hafas.Section
import at.talrerix.ts.data.models.hafas.StationInfo
import at.talrerix.ts.data.models.himinfo.HimInfo
import at.talrerix.ts.data.models.infocards.CardItem
import at.talrerix.ts.data.models.infocards.Passenger
import at.talrerix.ts.data.models.infocards.PassengerType
import at.talrerix.ts.data.models.infocards.Scope
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import at.talrerix.ts.data.models.infocards.TrafficType
import at.talrerix.ts.data.models.infocards.ValidityInfo
import java.time.LocalDateTime

object GallerySampleData {
    /**
     * Every time below is an offset from this value; the !! makes object initialization throw if
     * parsing returns null, so the first read of connection or ticket would fail.
     */
    private val baseTime = DateTimeHelper.parseDateTime("2021-11-04T16:00:00.000")!!

    /**
     * Scheduled departure is 16:00 with realtime 16:55, and arrival is 18:23; the single section
     * also gives a delayed arrival (16:00 plus 2 h 33 min is 18:33) and arrival platform details
     * that the top-level destination lacks.
     */
    private val sampleConnection = Connection(
        id = "7d2e746465484463ea30977b4ee4841c1aa568c570cced2d4185e4295f3252c4",
        from = StationInfo(name = "Wels", time = baseTime, timeRealtime = baseTime.plusMinutes(55), platform = "Bahnsteig 8", platformSection = "Bussteig 2"),
        to = StationInfo(name = "Wien", arrivalTime = baseTime.plusHours(2)?.plusMinutes(23)),
        sections = listOf(
            Section(
                from = StationInfo(name = "Wels", time = baseTime, platform = "Bahnsteig 8", platformSection = "Bussteig 2"),
                to = StationInfo(name = "Wien", arrivalTime = baseTime.plusHours(2)?.plusMinutes(23), arrivalTimeRealtime = baseTime.plusHours(2)?.plusMinutes(33), arrivalPlatform = "9A-B", arrivalPlatformSection = "9A-C"),
                "",
                4440000,
                0,
                true,
                category = Category(displayName = "RJX", number = "Flughafen Wien Bahnhof", backgroundColor = "#ffffff", fontColor = "#222222", barColor = "#ab0020", backgroundColorDisabled = "#878787", place = LangModel(en = "Platform", de = "Bahnsteig", it = "Binario"))
            )
        ),
        4380000L
    )

    /**
     * datetimeValidFrom reads the clock once, at initialization, so it stays fixed for the life of
     * the process; route repeats the connection's endpoints with the 16:55 realtime departure and
     * the 18:23 arrival.
     */
    private val sampleTicket = TicketInfoCardDisplayModel(
        id = "",
        validityInfo = ValidityInfo(
            TrafficType.ONEWAY,
            category = LangModel("Weekly ticket"),
            duration = LangModel("27 Jan - 2 Feb"),
            durationLabel = LangModel(en = "valid")
        ),
        passengers = listOf(
            Passenger(
                "Alex",
                "Example",
                me = true,
                remembered = true,
                colorId = "person1",
                type = PassengerType.ADULT,
                cards = emptyList(),
                id = 1,
                sex = "M",
                position = 0
            )
        ),
        connection = sampleConnection,
        state = null,
        acquisitionInfo = AcquisitionInfo(
            AcquisitionType.MOBILE,
            AcquisitionSubType.FETCHED
        ),
        orderItemType = OrderItemType.TIMETABLE,
        datetimeValidFrom = LocalDateTime.now(),
        null,
        null,
        null,
        route = Route(
            from = StationInfo(name = "Wels", time = baseTime, platform = "Bahnsteig 8", platformSection = "Bussteig 2", timeRealtime = baseTime.plusMinutes(55)),
            to = StationInfo(name = "Wien", arrivalPlatform = "9A-B", arrivalPlatformSection = "9A-C", arrivalTime = baseTime.plusHours(2)?.plusMinutes(23)),
        ),
        emptyList<ProductDescription>(),
        false,
        false,
        emptyList<RelevantReduction>(),
        false,
        emptyList<Scope>(),
        null,
        null,
        null,
        emptyList<CardItem>(),
        0L,
        true
    )

    /**
     * copy is shallow, so this ticket shares every field with sampleTicket except the connection,
     * which differs from sampleConnection only in its HIM info list.
     */
    private val sampleTicketAlt = sampleTicket.copy(
        connection = sampleConnection.copy(
            himInfoList = sampleHimInfos()
        )
    )

    /**
     * Both getters return the same instances on every read; connection has no HIM infos set here,
     * while ticket is the variant that has them.
     */
    val connection get() = sampleConnection
    val ticket get() = sampleTicketAlt

    /**
     * Covers the emergency, boarding-time, information and uncertain-timetable categories; one
     * entry has HTML markup in its text, and only the second information entry sets the final flag
     * to true.
     */
    private fun sampleHimInfos(): List<HimInfo> = listOf(
        HimInfo(HimInfo.Category.EMERGENCY, "Emergency", "Plaintext", "<b>Bold text</b> normal text", null, null, null, false),
        HimInfo(HimInfo.Category.BOARDING_TIME, "Boarding", "Plaintext", "Text", null, null, null, false),
        HimInfo(HimInfo.Category.INFORMATION, "Info", "Plaintext", "Text", null, null, null, false),
        HimInfo(HimInfo.Category.INFORMATION, "Info+Emergency", "Plaintext", "Text", null, null, null, true),
        HimInfo(HimInfo.Category.UNCERTAIN_TIMETABLE, "Uncertain", "Plaintext", "Text", null, null, null, false),
    )
}
