package com.zalririx.sdk.internal

import android.content.Context
import android.content.SharedPreferences

/** Where the SDK keeps its settings. */
interface SharedPreferencesProvider {
    val sharedPreferences: SharedPreferences
}

/** The SDK's own preferences file of the app. */
class AndroidSharedPreferencesProvider(context: Context) : SharedPreferencesProvider {
    override val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("zalririx_sdk_preferences", Context.MODE_PRIVATE)
}
