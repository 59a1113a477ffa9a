/*
 * Lists the four kinds of search entry a history record can have.
 */
package at.talrerix.ts.data.local.entities

enum class SearchEntryType {
    TIMETABLE,
    SEASON_TICKET,
    SHOP_ENTRY,
    RESERVATION_ONLY,
}
