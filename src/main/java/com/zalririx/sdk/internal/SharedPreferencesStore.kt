package com.zalririx.sdk.internal

import android.content.SharedPreferences

/**
 * Declares no members, so all MotionDataVersionRepository behaviour comes from interface defaults.
 */
class SharedPreferencesStore(
    val sharedPreferences: SharedPreferences,
    val dispatcherProvider: DispatcherProvider
) : MotionDataVersionRepository
