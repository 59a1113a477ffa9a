/*
 * Turns a localized fare type display name back into a FareType by exact lookup in a fixed table
 * of names in five languages, with any unrecognised name yielding FareType.full.
 */
package com.zalririx.sdk.internal.services.tracking.domain

import com.zalririx.sdk.api.services.tracking.domain.FareType

/**
 * Maps the supported fare type display names to the [FareType] enum,
 * falling back to [FareType.full] for unknown names.
 */
internal fun String.toFareType(): FareType {
    // The table has one list per fare type, with one name per language, and it is rebuilt on every
    // call.
    val names: Map<FareType, List<String>> = mapOf(
        FareType.full to listOf(
            "Vol tarief", // Dutch
            "Full fare", // English
            "Vollpreis", // German
            "Plein tarif", // French
            "Prezzo intero" // Italian
        ),
        FareType.reduced to listOf(
            "Verminderd tarief",
            "Reduced fare",
            "Ermässigt",
            "Tarif réduit",
            "Prezzo ridotto"
        ),
        FareType.child to listOf(
            "Kind tarief",
            "Child fare",
            "Kind",
            "Tarif enfant",
            "Tariffa bambini"
        ),
        FareType.youth to listOf(
            "Youth ticket",
            "Youth ticket",
            "Jugendticket",
            "Tarif jeune",
            "Tariffa giovani"
        ),
        FareType.senior to listOf(
            "Senior tarief",
            "Senior fare",
            "Seniorentarif",
            "Tarifs seniors",
            "Tariffa senior"
        )
    )

    // The match is exact and case-sensitive, so "Kind" gives child but "kind" falls back to full;
    // entries are checked in insertion order.
    return names.entries.firstOrNull { (_, values) -> values.contains(this) }?.key ?: FareType.full
}
