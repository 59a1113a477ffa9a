/*
 * Creates a UserAgent by passing the context and the parameters' appName value straight to
 * UserAgent.of.
 */
package com.zalririx.sdk.internal.domains

import android.content.Context

class UserAgentFactory {

    companion object {
        fun userAgent(
            context: Context,
            sdkParameters: ZalririxSdkParameters
        ): UserAgent {
            return UserAgent.of(
                context = context,
                appName = sdkParameters.appName.value
            )
        }
    }
}
