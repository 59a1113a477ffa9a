/*
 * Holds a transport category's display and colour data, with separate disabled colours; every
 * field is nullable and defaults to null, so absent JSON keys stay null.
 */
package at.talrerix.ts.data.models.hafas

import at.talrerix.ts.data.models.LangModel

data class Category(
    val displayName: String? = null,
    val direction: String? = null,
    val iconId: String? = null,
    val backgroundColor: String? = null,
    val fontColor: String? = null,
    val barColor: String? = null,
    val backgroundColorDisabled: String? = null,
    val fontColorDisabled: String? = null,
    val barColorDisabled: String? = null,
    val place: LangModel? = null,
    val number: String? = null,
    val longName: LangModel? = null
)
