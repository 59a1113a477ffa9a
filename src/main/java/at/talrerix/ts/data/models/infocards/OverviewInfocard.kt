package at.talrerix.ts.data.models.infocards

import z7.c_2

/**
 * Not a data class, so two instances with equal fields still compare unequal.
 */
class OverviewInfocard (
    @c_2("infocardId")
    val infocardId: String? = null,
    @c_2("type")
    val type: String? = null
)
