/*
 * Keeps one process-wide SDK instance. createSdk returns the existing instance and applies any
 * non-null parameters to it. Otherwise it builds an instance from the component holder. Creation
 * is synchronized and the field is volatile, so concurrent callers end up with the same instance.
 * reset clears the field, so the next call builds again.
 */
package com.zalririx.sdk.internal

import android.app.Activity
import android.content.Context
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters

object ZalririxSdkFactory {

    @Volatile
    var sdkInstance: ZalririxSdkImpl? = null

    @Synchronized
    fun createSdk(
        context: Context,
        parameters: ZalririxSdkParameters?
    ): ZalririxSdk {
        // An existing instance is returned even for a different context. The Activity check below
        // is then skipped.
        sdkInstance?.run {
            SdkLog.debug(TAG, "An instance of the SDK is already available with: ${toDebugString()}")
            if (parameters != null) {
                updateParameters(parameters)
            }
            return this
        }

        if (context is Activity) {
            throw IllegalArgumentException(
                "Do not pass activity instance as context here, instead use activity.getApplicationContext()"
            )
        }
        return createNewSDKInstance(context, parameters)
    }

    private fun createNewSDKInstance(context: Context, parameters: ZalririxSdkParameters?): ZalririxSdkImpl {
        // Start time is recorded again for every new instance, including after reset.
        SdkStartTime.startElapsedRealtime = android.os.SystemClock.elapsedRealtime()
        val sdkComponent = SdkComponentHolder.getInstance(
            context = context,
            parameters = parameters
        )
        return ZalririxSdkImpl(sdkComponent).also {
            SdkLog.debug(TAG, "SDK initialised from threadId=${Thread.currentThread().id} with ${it.toDebugString()}")
            sdkInstance = it

            //Update SDK parameters in case we are restoring a component
            if (parameters != null) {
                val loadedFromComponent = dagger.internal.Preconditions.checkNotNullFromProvides(sdkComponent.module.sdkParameters)

                // This is a reference comparison. If the holder returned a component that already
                // holds a different parameters object, the caller's parameters are applied. Null
                // parameters never override it.
                if (loadedFromComponent !== parameters) {
                    SdkLog.debug(TAG, "Updating SDK parameters from a previously initialised component")
                    it.updateParameters(parameters)
                }
            }
        }
    }

    @Synchronized internal fun reset() {
        sdkInstance = null
    }

    private val TAG = "ZalririxSdkFactory"
}
