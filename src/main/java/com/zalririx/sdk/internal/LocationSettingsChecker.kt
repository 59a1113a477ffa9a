/*
 * Checks whether the device location settings satisfy a given LocationRequest and turns the
 * outcome into an ApiResult. It first requires location permissions. It then asks a lazily created
 * SettingsClient and awaits its task, so the call suspends until the check completes. A failure
 * becomes a PositionMonitorException whose positionProviderStatus tells the caller whether the
 * user can resolve the problem, cannot change settings, or lacks permission.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.api.utils.LocationPermissionChecker
import com.zalririx.sdk.internal.domains.PositionProviderStatus
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import result.ApiResult

class LocationSettingsChecker(
    private val locationPermissionChecker: LocationPermissionChecker,
    private val context: Context
) {
    private var settingsClient: SettingsClient? = null

    suspend fun checkLocationSettings(locationRequest: LocationRequest): ApiResult<*, PositionMonitorException> {
        // The client is created on the first call and reused by later calls on this instance.
        if (settingsClient == null) {
            settingsClient = LocationServices.getSettingsClient(context)
        }
        // Permissions are checked before any settings request is built. A caller without them gets
        // NO_PERMISSION and no task is started.
        if (!locationPermissionChecker.hasAllLocationPermissions()) {
            return ApiResult.Failure(
                PositionMonitorException(
                    message = "Missing location permissions",
                    positionProviderStatus = PositionProviderStatus.NO_PERMISSION
                )
            )
        }

        val locationSettingsRequest = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()

        // The field is copied into a local val because a var field cannot be smart-cast to
        // non-null.
        val settingsClient = settingsClient ?: return ApiResult.Failure(PositionMonitorException("settingsClient is null"))

        val task = settingsClient.checkLocationSettings(locationSettingsRequest)
            ?: return ApiResult.Failure(PositionMonitorException("settingsClient is null"))
        // Suspends until the settings task finishes. A success value is passed through unchanged
        // below.
        val checkLocationSettingsTaskResult = task.awaitResultOrFailure()
            ?: return ApiResult.Failure(PositionMonitorException("settingsClient is null"))

        return when (checkLocationSettingsTaskResult) {
            is ApiResult.Success -> ApiResult.Success(checkLocationSettingsTaskResult.value)
            is ApiResult.Failure ->
                ApiResult.Failure(
                    when (val value = checkLocationSettingsTaskResult.value) {
                        is ResolvableApiException -> PositionMonitorException(
                            positionProviderStatus = PositionProviderStatus.RESOLUTION_REQUIRED,
                            cause = value
                        )

                        else -> {
                            // Reached for any failure that is not a ResolvableApiException. A
                            // plain ApiException still maps by its status code. Any other code, or
                            // a cause that is not an ApiException, leaves the status null.
                            var positionProviderStatus: PositionProviderStatus? = null
                            val statusCode = (value as? ApiException)?.statusCode
                            when (statusCode) {
                                LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                                    positionProviderStatus =
                                        PositionProviderStatus.RESOLUTION_REQUIRED

                                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE ->
                                    positionProviderStatus =
                                        PositionProviderStatus.SETTINGS_CHANGE_UNAVAILABLE

                                else -> Unit
                            }
                            // Example: an ApiException with code SETTINGS_CHANGE_UNAVAILABLE
                            // yields status SETTINGS_CHANGE_UNAVAILABLE and a message from
                            // CommonStatusCodes.getStatusCodeString. A cause that is not an
                            // ApiException gives the message No status code and a null status.
                            PositionMonitorException(
                                message = statusCode?.let {
                                    CommonStatusCodes.getStatusCodeString(
                                        it
                                    )
                                } ?: "No status code",
                                cause = value,
                                positionProviderStatus = positionProviderStatus
                            )
                        }
                    }
                )

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
