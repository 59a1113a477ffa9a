/*
 * Lists the kinds of voucher an order item can carry.
 */
package at.talrerix.ts.data.models.apiModels.orderitem

enum class VoucherType {
    TICKET,
    RESERVATION,
    INTEGRATED_RESERVATION
}
