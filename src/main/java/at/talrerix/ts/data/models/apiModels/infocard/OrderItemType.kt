/*
 * Lists the item types that TicketInfoCardApiModel.orderItemType can hold.
 */
package at.talrerix.ts.data.models.apiModels.infocard

enum class OrderItemType {
    TIMETABLE,
    SEASONTICKET,
    SHOP,
    MULTIPLIER,
    MORE
}
