/*
 * Keeps only toggles whose featureId equals the featureId of some FeatureToggleKey entry,
 * preserving order and duplicates.
 */
@file:JvmName("FeatureTogglesResponseKt")

package at.talrerix.ts.data.models.apiModels

import at.talrerix.ts.data.models.featureToggles.FeatureToggleKey

fun List<LocalFeatureToggle>.filterKnownFeatureToggles(): List<LocalFeatureToggle> =
    filter { featureToggle ->
        FeatureToggleKey.entries.any { key ->
            key.featureId == featureToggle.featureId
        }
    }
