package at.talrerix.ts.data.models.apiModels.discountCards

import z7.c_2

/**
 * OEBB and OOEVV carry c_2 values that differ from their constant names, so renaming those
 * constants leaves the values unchanged.
 */
enum class OwnerIdentification {
    @c_2("ÖBB") OEBB,
    BMK,
    VTG,
    IVB,
    @c_2("OÖVV") OOEVV,
    UNSPECIFIED
}
