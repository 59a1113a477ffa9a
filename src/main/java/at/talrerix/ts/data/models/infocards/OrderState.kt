/*
 * Names the five states an order can be in, ACTIVE through UNDONE.
 */
package at.talrerix.ts.data.models.infocards

enum class OrderState{
    ACTIVE,
    REMOVED,
    CANCELLED,
    BOOKED,
    UNDONE
}
