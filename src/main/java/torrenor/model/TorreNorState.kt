package torrenor.model

import at.talrerix.ts.data.models.hafas.Section
import torrenor.SectionState

/** Where the journey stands: the section at [index] is in [state], [nextSection] follows it. */
data class TorreNorState(
    val state: SectionState,
    val index: Int,
    val section: Section,
    val nextSection: Section?,
    val progressPercent: Int,
)
