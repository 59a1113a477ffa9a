package at.talrerix.ts.data.models.apiModels.travelAction

import z7.c_2

/**
 * toSearchHistoryEntity maps each constant here; a new one needs a branch there.
 */
enum class TravelActionType {
    @c_2("timetable")
    TIMETABLE,

    @c_2("seasonticket")
    SEASON_TICKET,

    @c_2("shopentry")
    SHOP_ENTRY,

    @c_2("reservation_only")
    RESERVATION_ONLY
}
