package com.zalririx.sdk.internal

import android.content.Context

/** The module of the location bindings. */
class LocationModule {
    internal fun bindLocationSettingsServiceListener(context: Context): ResultListener = LocationSettingsObserver(context)
}
