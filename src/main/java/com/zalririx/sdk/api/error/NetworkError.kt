package com.zalririx.sdk.api.error

import java.io.IOException

/**
 * Indicates that a network issue occurred like timeout or no network connection
 */
class NetworkError(val cause: IOException) : CommonErrors, GetInfoError
