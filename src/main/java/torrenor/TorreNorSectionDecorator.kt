/*
 * Classifies one section of a trip against the current time, using the whole list to tell whether
 * the section is first or last. getState tries the checks in a fixed priority (present, switching,
 * destination reached, pre-departure) and returns the first that holds, or null.
 */
package torrenor

import app.core.isBetween
import app.core.toEpochMillis
import app.core.toLocalDateTime
import at.talrerix.ts.data.models.hafas.Section

data class TorreNorSectionDecorator(
	private val section: Section,
	private val sectionList: List<Section>,
	private val currentTime: Long,

	) {
    /**
     * Only the last section, matched by equality, can be reached. A walking last section counts
     * while the walk is under way; any other counts once its arrival has passed.
     */
    private fun isDestinationReached(): Boolean {
        return this.sectionList.last() == this.section && when {
            this.section.isWalk && this.currentTime.toLocalDateTime().isBetween(this.section.from.departureTime, this.section.to.arrivalTime) -> true
            else -> this.currentTime.toLocalDateTime().isAfter(this.section.to.arrivalTime)
        }
    }

    private fun isPreDeparture(): Boolean {
        if (this.section.isWalk){
            return false
        }
        return this.currentTime.toLocalDateTime().isBefore(this.section.from.departureTime)
    }

    private fun isPresent(): Boolean {
        return !this.section.isWalk &&
			(this.currentTime.toLocalDateTime().isBetween(this.section.from.departureTime, this.section.to.arrivalTime) ||
				this.currentTime.toLocalDateTime().isEqual(this.section.to.arrivalTime))
    }

    /**
     * A walk in progress counts as switching only when it is neither first nor last. Otherwise
     * switching lasts from arrival until arrival plus switchDuration milliseconds; for example,
     * 10:00 with 300000 lasts until 10:05. A null switchDuration means the section is never
     * switching.
     */
    private fun isSwitching(): Boolean {
        if (this.section.isWalk && this.currentTime.toLocalDateTime().isBetween(this.section.from.departureTime, this.section.to.arrivalTime)) {
            return this.sectionList.last() != this.section && this.sectionList.first() != this.section
        }

        // Switching lasts from the arrival until the arrival plus the switch duration
        val departure = this.section.to.arrivalTime
        val switchDuration = this.section.switchDuration
        val departureWithSwitch = switchDuration?.let {
            departure?.toEpochMillis()?.plus(it)
        }

        return switchDuration != null && this.currentTime.toLocalDateTime().isBetween(
            this.section.to.arrivalTime,
            departureWithSwitch?.toLocalDateTime()
        )
    }

    fun getState(): SectionState? {
        return when {
            this.isPresent() -> SectionState.PRESENT
            this.isSwitching() -> SectionState.SWITCHING
            this.isDestinationReached() -> SectionState.DESTINATION_REACHED
            this.isPreDeparture() -> SectionState.PRE_DEPARTURE
            else -> null
        }
    }
}
