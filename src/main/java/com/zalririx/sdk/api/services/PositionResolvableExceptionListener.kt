/*
 * Callback that passes a Google Play services ResolvableApiException, imported here as
 * ResolvableException, to its implementer.
 */
package com.zalririx.sdk.api.services

import com.google.android.gms.common.api.ResolvableApiException as ResolvableException

interface PositionResolvableExceptionListener {
    fun onResolvableApiException(resolvable: ResolvableException)
}
