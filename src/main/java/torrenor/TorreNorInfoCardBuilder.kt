/*
 * Turns a trip's sections and the current time into at most one InfoCard saying what the traveller
 * should do now. The card is built once, at construction. buildInfoCard returns null outside the
 * window set by timings. Otherwise getCurrentState asks TorreNorSectionDecorator for the first
 * section, in list order, that has a state. That state, and whether the section has realtime data,
 * selects one of eight card builders. Each builder measures the time from currentTime to a
 * departure or arrival, formats it with DurationFormatter and fills label keys. The pre-departure,
 * present and switching cards for sections without realtime data append the scheduled label.
 */
package torrenor

import app.core.isBetween
import app.core.toEpochMillis
import app.core.toLocalDateTime
import app.datetime.DateTimePattern
import app.tickets.DurationFormatter
import at.talrerix.ts.data.models.apiModels.TorreNorTimings
import at.talrerix.ts.data.models.hafas.Section
import torrenor.model.InfoCard
import torrenor.model.TorreNorState
import labels.Labels
import java.time.Duration

/**
 * Holds the inputs for one snapshot. currentTime is in epoch milliseconds and is converted with
 * toLocalDateTime wherever it is compared with section times. A null timings always yields a null
 * card, because isWithinTimeWindow then fails.
 */
class TorreNorInfoCardBuilder(
    private val sections: List<Section>,
    private val currentTime: Long,
    private val timings: TorreNorTimings?,
    private val labels: Labels,
) {
    /**
     * Computed once during construction, after the constructor properties are set, so getInfoCard
     * returns the same value for the builder's whole lifetime. A different time needs a new
     * builder.
     */
    private val infoCard = this.buildInfoCard()

    /**
     * Looks only at sections after the state's index and skips walks, so the result may be several
     * positions ahead. Returns null when every later section is a walk or the state is on the last
     * section.
     */
    private fun findNextSection(torreNorState: TorreNorState): Section?{
        for (i in torreNorState.index + 1 until this.sections.size){
            val section = this.sections[i]
            if (section.isWalk)
                continue
            return section
        }
        return null
    }


    /**
     * Linear progress through a section: 0 before departure and 100 once switching or arrived.
     * While riding, it is the elapsed share of the span from departure to arrival. Example:
     * departure 10:00, arrival 10:30 and now 10:15 give 15/30*100 = 50, and toInt truncates any
     * fraction. A missing departure or arrival time is taken as epoch 0.
     */
    private fun progressPercent(
        section: Section,
        sectionState: SectionState,
        currentTime: Long
    ): Int {
        return when (sectionState) {
            SectionState.PRE_DEPARTURE -> 0

            SectionState.PRESENT -> {
                val to = section.to.arrivalTime?.toEpochMillis() ?: 0L
                val from = section.from.departureTime?.toEpochMillis() ?: 0L
                ((currentTime - from).toDouble() / ( to - from) * 100).toInt()
            }
            SectionState.SWITCHING -> 100
            SectionState.DESTINATION_REACHED -> 100
        }
    }

    /**
     * Final card for a section without realtime data. A walking last section gets a fixed text;
     * any other section gets a text naming its arrival stop.
     */
    private fun arrivedCard(torreNorState: TorreNorState) : InfoCard {
        val text = if (torreNorState.section.isWalk)
			     labels.text("torrenor.infocard.arrived.walk.right")
		    else
			     labels.text("torrenor.infocard.arrived.norealtime.right", torreNorState.section.to.name)

        return InfoCard(text, torreNorState.section.hasRealtime)
    }

    /**
     * Final card when realtime data exists. It always names the arrival stop, whether or not the
     * section is a walk.
     */
    private fun arrivedDefaultCard(torreNorState: TorreNorState): InfoCard {
        return InfoCard(
			labels.text("torrenor.infocard.arrived.default.right", torreNorState.section.to.name),
			torreNorState.section.hasRealtime
		)
    }

    /**
     * Card shown before a section without realtime data departs. The text starts as the departure
     * time in HH:mm and is replaced by the departure sentence whenever that label lookup is
     * non-blank. The scheduled label is then appended either way.
     */
    private fun preDepartureCard(currentSection: Section): InfoCard {
        val departureTime = currentSection.from.departureTime
        val duration = Duration.between(currentTime.toLocalDateTime(), departureTime)

        var subTitle = DateTimePattern.HH_mm.formatter.format(departureTime)
        val durationFormat = DurationFormatter.format(duration, labels)
        val platform = currentSection.from.platform

        // The platform wording needs both a place text from the category and a platform; if either
        // is null, the shorter departureTo sentence is used. As the destination, the category
        // direction is preferred over the arrival stop name.
        val formattedSubtitle: String? = when {
            currentSection.category.place != null && platform != null -> {
                val platformName = "${currentSection.category.place?.localizedText} $platform"
                labels.text("infoCards.cardTicketinfo.departure", durationFormat, platformName,
					currentSection.category.direction ?: currentSection.to.name)
            }

            else -> labels.text("infoCards.cardTicketinfo.departureTo", durationFormat,
				currentSection.category.direction ?: currentSection.to.name)
        }

        if (!formattedSubtitle.isNullOrBlank()) {
            subTitle = formattedSubtitle
        }

        return InfoCard(text = subTitle?.let { "$it (${labels.text("infoCards.cardTicketinfo.scheduled")})" }, currentSection.hasRealtime)
    }

    /**
     * Realtime counterpart of preDepartureCard, with no scheduled suffix. Text priority: the
     * departure sentence, then the change text naming place and platform (built only when both
     * exist), then the bare "start change" duration text.
     */
    private fun preDepartureChangeCard(currentSection: Section): InfoCard {
        val departureTime = currentSection.from.departureTime
        val platform = currentSection.from.platform
        val duration = Duration.between(currentTime.toLocalDateTime(), departureTime)

        val restDurationText = DurationFormatter.format(duration, labels)
        val durationFormat = labels.text("torrenor.infocard.start.change.left", restDurationText)

        var durationFormatSubTitle = ""
        var subtitle: String

        when {
            currentSection.category.place != null && platform != null ->
            {
                subtitle = labels.text("torrenor.infocard.start.change.right", "${currentSection.category.place?.localizedText} $platform")
                val platformName = "${currentSection.category.place?.localizedText} $platform"
                durationFormatSubTitle = labels.text("infoCards.cardTicketinfo.departure", restDurationText, platformName,
					currentSection.category.direction ?: currentSection.to.name)
            }

            else -> {
                subtitle = ""
                durationFormatSubTitle = labels.text("infoCards.cardTicketinfo.departureTo", restDurationText,
					currentSection.category.direction ?: currentSection.to.name)
            }
        }

        // A non-blank departure sentence always replaces the change text.
        if (durationFormatSubTitle.isNotBlank())
            subtitle = durationFormatSubTitle

        return InfoCard(text = if (subtitle.isNotBlank()) subtitle else durationFormat, currentSection.hasRealtime)
    }

    /**
     * Card shown while riding a section without realtime data. The main text is an arrival or
     * change sentence based on the time left until this section arrives. A second line is set only
     * when the immediately following section is not a walk; it gives the time until that section
     * departs and where it leaves from.
     */
    private fun presentCard(torreNorState: TorreNorState): InfoCard {
        val currentSection = torreNorState.section
        val arrivalTime = currentSection.to.arrivalTime
		val duration = Duration.between(currentTime.toLocalDateTime(), arrivalTime)

        val restDurationText = DurationFormatter.format(duration, labels)

        val sectionCount = sections.size

        var text = ""
        var textForStationAfter = ""
        var stationText = ""
		var textForBothStationAndPlatform: String? = null

		// This is the immediate neighbour taken from getCurrentState, so it may be a walk, unlike
		// the result of findNextSection.
		val nextSection = torreNorState.nextSection
		val realtimeNextSection = nextSection?.hasRealtime ?: false

		// There are two or more sections and this is not the last section.
        if (sectionCount > 1 && torreNorState.index < sections.lastIndex) {
            // Departure time of the next section.
            val nextDepartureDate = nextSection?.from?.departureTime
            // Time until the next section departs. It becomes the last-resort text if no station
            // text is produced.
            val restDepartureDurationText = DurationFormatter.format(
				Duration.between(currentTime.toLocalDateTime(), nextDepartureDate),
				labels
			)

            textForStationAfter = labels.text("torrenor.infocard.start.default.left", restDepartureDurationText)

            // The following section is not a walking section
            if (nextSection != null && !nextSection.isWalk) {
                // In this branch text matters only if stationText turns out blank at the fallback
                // check below.
                text = labels.text("torrenor.infocard.duringjourney.changestation.right", nextSection.from.name)
                val containsPlatformForNextSection =
					nextSection.category.place != null && nextSection.from.platform != null

                stationText =
					labels.text("infoCards.cardTicketinfo.switchStation",
						restDurationText,
						nextSection.from.name)

                // The second line uses the time until the next departure, not the time until this
                // arrival. It includes place and platform only when both are known.
                textForBothStationAndPlatform = if (containsPlatformForNextSection) {
                    val differentStationWithPlatform = "${nextSection.category.place?.localizedText} ${nextSection.from.platform}"
                    labels.text("infoCards.cardTicketinfo.departure",
						restDepartureDurationText,
						differentStationWithPlatform,
						nextSection.category.direction ?: nextSection.to.name)
                } else {
                    labels.text("infoCards.cardTicketinfo.departureTo",
						restDepartureDurationText,
						nextSection.category.direction ?: nextSection.to.name)
                }
            } else {
                // When a walk follows, or there is no next section, the card gives only the
                // arrival-station sentence naming where that section starts, with no second line.
                text = ""

				stationText = labels.text("infoCards.cardTicketinfo.arrivalStation",
					restDurationText, nextSection?.from?.name)
            }

        } else if (torreNorState.index == sectionCount - 1) {
            // This is the last section and we are heading to the final destination
            val lastSection = sections.last()
            // On the last section, the arrival platform (not a departure platform) decides whether
            // the platform wording is used. With a single section, index 0 equals sectionCount -
            // 1, so that trip also lands in this branch.
            val containsPlatform = lastSection.category.place != null && lastSection.to.arrivalPlatform != null

            stationText =
				if (containsPlatform)
					 labels.text("infoCards.cardTicketinfo.arrivalStationPlatform",
						 restDurationText, lastSection.to.name,
						 "${lastSection.category.place?.localizedText} ${lastSection.to.arrivalPlatform}")
				else
					labels.text("infoCards.cardTicketinfo.arrivalStation",
						restDurationText, lastSection.to.name)
        }

        // Fallback order when no station text was produced: first text, then the text with the
        // time until the next departure.
        if (stationText.isBlank()) {
            stationText = text.ifBlank { textForStationAfter }
        }

        // The main text always carries the scheduled suffix. The second line carries it only when
        // the next section lacks realtime data, and secondHasRealTime mirrors that flag.
        val scheduled = " (${labels.text("infoCards.cardTicketinfo.scheduled")})"
        return InfoCard(
            text = stationText + scheduled,
            hasRealTime = currentSection.hasRealtime,
            secondText = textForBothStationAndPlatform?.let {
                it + if (!realtimeNextSection) scheduled
				else ""
            },
            secondHasRealTime = realtimeNextSection
        )
    }

    /**
     * Realtime counterpart of presentCard, with no scheduled suffix on the main text.
     * Duration.toMinutes truncates, so any remaining time under a minute (for example 45 seconds)
     * counts as 0. That selects the "about to arrive" text, with no second line.
     */
    private fun presentArrivalCard(torreNorState: TorreNorState): InfoCard {
        val currentSection = torreNorState.section
        val arrivalTime = currentSection.to.arrivalTime
        val duration = Duration.between(currentTime.toLocalDateTime(), arrivalTime)
        val durationMinutes = duration.toMinutes()
		val nextSection = torreNorState.nextSection
		val realtimeNextSection = nextSection?.hasRealtime ?: false

        var text = ""
        var textForStationAfter = ""
        var stationText = ""
        var textForBothStationAndPlatform: String? = null

        when {
            durationMinutes == 0L -> {
                text = labels.text("torrenor.infocard.duringjourney.abouttoarrive.right", currentSection.to.name)
                textForStationAfter = ""
                textForBothStationAndPlatform = null
            }
            else -> {

                val sectionCount = sections.size
                val restDurationText = DurationFormatter.format(
                    Duration.between(currentTime.toLocalDateTime(), arrivalTime),
                    labels
                )

                // Uses the same split as presentCard: a section that is not the last of several,
                // or the last section. A single section again takes the last-section branch.
                if (sectionCount > 1 && torreNorState.index < sectionCount - 1) {

                    val nextDepartureDate = nextSection?.from?.departureTime

                    val restDepartureDurationText = DurationFormatter.format(
                        Duration.between(currentTime.toLocalDateTime(), nextDepartureDate),
                        labels
                    )

                    textForStationAfter =
						labels.text("torrenor.infocard.start.default.left",
							restDepartureDurationText)

                    // Unlike presentCard, a following walk gives a "during journey" text plus the
                    // arrival-station sentence. Any other case, including a missing next section,
                    // takes the change-station branch with a second line.
                    if (nextSection?.isWalk == true) {

                        text =labels.text("torrenor.infocard.duringjourney.default.right",
							nextSection.from.name)

                        stationText = labels.text(
							"infoCards.cardTicketinfo.arrivalStation",
							restDurationText,
							nextSection.from.name
						)
                    } else {
                        text = labels.text("torrenor.infocard.duringjourney.changestation.right",
							nextSection?.from?.name
						)

                        // The platform wording requires both the category place and the starting
                        // platform of the next section.
                        val containsPlatform = nextSection?.category?.place != null &&
											   nextSection.from.platform != null

                        stationText = labels.text(
							"infoCards.cardTicketinfo.switchStation",
							restDurationText,
							nextSection?.from?.name
						)

                        textForBothStationAndPlatform = if (containsPlatform) {
                            val nextStationFormat = "${nextSection?.category?.place?.localizedText} " +
													nextSection?.from?.platform

                            labels.text("infoCards.cardTicketinfo.departure",
								restDepartureDurationText,
								nextStationFormat,
								nextSection?.category?.direction ?: nextSection?.to?.name)
                        } else {
                            labels.text("infoCards.cardTicketinfo.departureTo",
								restDepartureDurationText,
								nextSection?.category?.direction ?: nextSection?.to?.name)
                        }
                    }
                } else if (torreNorState.index == sectionCount - 1) {
                    // The last section gets no second line and no change text. The card names the
                    // arrival stop, plus its platform when place and arrival platform are both
                    // known.
                    textForStationAfter = ""
                    val containsPlatform = currentSection.category.place != null &&
											currentSection.to.arrivalPlatform != null

                    stationText = if (containsPlatform) {
                        labels.text("infoCards.cardTicketinfo.arrivalStationPlatform",
							restDurationText,
							currentSection.to.name,
							"${currentSection.category.place?.localizedText} " +
							currentSection.to.arrivalPlatform)
                    } else {
                        labels.text("infoCards.cardTicketinfo.arrivalStation",
							restDurationText,
							currentSection.to.name
						)
                    }
					text = ""
				}
            }
        }

        // Same fallback order as in presentCard.
        if (stationText.isBlank()) {
            stationText = text.ifBlank { textForStationAfter }
        }

        // Here only the second line can receive the scheduled suffix, and only when the next
        // section has no realtime data.
        val scheduled = " (${labels.text("infoCards.cardTicketinfo.scheduled")})"
        return InfoCard(
            text = stationText,
            hasRealTime = currentSection.hasRealtime,
            secondText = textForBothStationAndPlatform?.let {
                 it + if (!realtimeNextSection) scheduled
					  else ""
            },
            secondHasRealTime = realtimeNextSection
        )
    }

    /**
     * Switching card used without realtime data; it receives the next ridden section found by
     * findNextSection. The default text is that section's departure time in HH:mm, and a non-blank
     * departure sentence replaces it. Unlike the pre-departure wording, this sentence also names
     * the departure stop. The scheduled label is always appended.
     */
    private fun switchingCard(currentSection: Section): InfoCard {
        var subTitle = DateTimePattern.HH_mm.formatter.format(currentSection.from.departureTime)

        val departureTime = currentSection.from.departureTime
        val duration = Duration.between(currentTime.toLocalDateTime(), departureTime)

        val durationFormat = DurationFormatter.format(duration, labels)

        val formattedSubtitle: String? = when {
            currentSection.category.place != null && currentSection.from.platform != null -> {
                labels.text("infoCards.cardTicketinfo.departureFrom", durationFormat,
                    currentSection.from.name ,
                    "${currentSection.category.place?.localizedText} ${currentSection.from.platform}",
					currentSection.category.direction ?: currentSection.to.name)
            }

            else -> labels.text("infoCards.cardTicketinfo.departureTo",
				durationFormat,
				currentSection.category.direction ?: currentSection.to.name)
        }

        if (!formattedSubtitle.isNullOrBlank()) {
            subTitle = formattedSubtitle
        }

        val scheduled = " (${labels.text("infoCards.cardTicketinfo.scheduled")})"
        return InfoCard(text = subTitle + scheduled, currentSection.hasRealtime)
    }

    /**
     * Realtime switching card. It looks up the next ridden section itself and falls back to the
     * current section if there is none. Text priority: the departure sentence, then the
     * place-and-platform change text, then the duration-only text. No scheduled suffix is added.
     */
    private fun switchingChangeCard(torreNorState: TorreNorState): InfoCard {

        val currentSection = this.findNextSection(torreNorState) ?: torreNorState.section

        val departureTime = currentSection.from.departureTime

        val duration = Duration.between(currentTime.toLocalDateTime(), departureTime)
        val str = DurationFormatter.format(duration, labels)

        val durationFormat = labels.text("torrenor.infocard.start.change.left", str)

        val subtitle: String
        val formattedSubtitle: String

        when {
            currentSection.category.place != null && currentSection.from.platform != null -> {
                subtitle = labels.text("torrenor.infocard.start.change.right",
					"${currentSection.category.place?.localizedText} " +
					currentSection.from.platform)

                formattedSubtitle = labels.text("infoCards.cardTicketinfo.departureFrom", str,
                    currentSection.from.name ,
                    "${currentSection.category.place?.localizedText} ${currentSection.from.platform}",
					currentSection.category.direction ?: currentSection.to.name)
            }

            else -> {
                subtitle = ""
                formattedSubtitle = labels.text("infoCards.cardTicketinfo.departureTo", str,
					currentSection.category.direction ?: currentSection.to.name)

            }
        }

        return InfoCard(
            text = formattedSubtitle.ifBlank { subtitle.ifBlank { durationFormat } },
            currentSection.hasRealtime
        )
    }

    /**
     * Returns null outside the time window or when no section has a state. Otherwise the state,
     * combined with the current section's realtime flag, picks exactly one card builder.
     */
    private fun buildInfoCard(): InfoCard? {

        if (!this.isWithinTimeWindow()) {
            return null
        }

        val torreNorState = this.getCurrentState() ?: return null
        val section = torreNorState.section

        return when (torreNorState.state) {
            SectionState.PRE_DEPARTURE -> {
                if (section.hasRealtime){
                    preDepartureChangeCard(section)
                } else {
                    preDepartureCard(section)
                }
            }
            SectionState.PRESENT -> {
                if (section.hasRealtime){
                    presentArrivalCard(torreNorState)
                } else {
                    presentCard(torreNorState)
                }
            }
            SectionState.SWITCHING -> {
                // If the traveller is switching but no ridden section is left, there is no card.
                // This check runs before the realtime split, so it applies to both switching
                // variants.
                val nextSection = this.findNextSection(torreNorState) ?: return null

                if (section.hasRealtime)
                    switchingChangeCard(torreNorState)
                else
                    switchingCard(nextSection)

            }
            SectionState.DESTINATION_REACHED -> {
                if (section.hasRealtime){
                    arrivedDefaultCard(torreNorState)
                } else {
                    arrivedCard(torreNorState)
                }
            }
        }
    }

    /**
     * A card is shown from timings.preDeparture minutes before the first section departs until
     * timings.postArrival minutes after the last section arrives. Example: a first departure at
     * 08:00 with 30 gives 07:30, and a last arrival at 09:10 with 15 gives 09:25. Missing timings,
     * a missing value in either field, an empty section list or a missing end time all return
     * false.
     */
    private fun isWithinTimeWindow(): Boolean{

        val timings = this.timings ?: return false
        val timePreDeparture = timings.preDeparture ?: return false
        val timePostArrival = timings.postArrival ?: return false

        val firstDepartureTime = sections.firstOrNull()?.from?.departureTime ?: return false
        val lastArrivalTime = sections.lastOrNull()?.to?.arrivalTime ?: return false

        val from = firstDepartureTime.minusMinutes(timePreDeparture.toLong())
        val to = lastArrivalTime.plusMinutes(timePostArrival.toLong())

        return this.currentTime.toLocalDateTime().isBetween(from, to)
    }

    fun getInfoCard(): InfoCard? {
        return this.infoCard
    }

    /**
     * Returns the first section, in list order, whose decorator reports a state. A finished
     * section that is not the last and is outside its switch window reports null and is skipped. A
     * later section that has not yet departed reports PRE_DEPARTURE. Public, and recomputed on
     * every call, unlike the cached card.
     */
    fun getCurrentState(): TorreNorState?{
        for ((index, section) in this.sections.withIndex()) {
            val sectionState = TorreNorSectionDecorator(section, this.sections, this.currentTime)
                .getState() ?: continue

            return TorreNorState(
                state = sectionState,
                index = index,
                section = section,
                nextSection = this.sections.getOrNull(index + 1),
                progressPercent = this.progressPercent(section, sectionState, this.currentTime)
            )
        }

        return null
    }
}
