/*
 * Names eleven web destinations; declaration order sets each ordinal.
 */
package at.talrerix.ts.data.models.web

enum class WebDestination {
    HOME,
    TIMETABLE,
    ROUTES,
    OFFER,
    JOURNEY_PREVIEW,
    PAYMENT,
    TARIFF_DETAILS,
    POST_CHECKOUT,
    VOUCHER,
    PERSON,
    INFOCARD
}
