package com.zalririx.sdk.api

import java.net.URL

/**
 * The SDK backend's base URL; its path ends with a slash.
 */
data class ApiBaseUrl(val url: URL)
