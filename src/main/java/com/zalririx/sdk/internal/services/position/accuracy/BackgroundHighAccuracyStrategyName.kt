package com.zalririx.sdk.internal.services.position.accuracy

import android.os.Build

enum class BackgroundHighAccuracyStrategyName {
    LIMITED,

    DISABLED,

    REPEATING, ;

    companion object {
        // Huawei devices fall back to disabling background high accuracy
        val default: BackgroundHighAccuracyStrategyName =
            when {
                // The brand comparison is exact and case-sensitive, so any other spelling of the
                // brand gets REPEATING.
                Build.BRAND != "HUAWEI" -> REPEATING
                else -> DISABLED
            }
    }
}
