package at.talrerix.ts.data.models.apiModels.orderitem

import z7.c_2

/**
 * The last constant's label is the other two labels joined with " + ".
 */
enum class PrintObjectLabel {
    @c_2("FAHRSCHEIN")
    TICKET,

    @c_2("RESERVIERUNG")
    RESERVATION,

    @c_2("FAHRSCHEIN + RESERVIERUNG")
    INTEGRATED_RESERVATION
}
