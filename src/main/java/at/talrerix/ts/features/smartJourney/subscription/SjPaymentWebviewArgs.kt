/*
 * Reads the payment page's required url argument from a navigation bundle, rejecting a missing key
 * and a null value with different messages.
 */
package at.talrerix.ts.features.smartJourney.subscription

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the payment web page, written by
 * SjAddPaymentMethodFragmentDirections.actionSjAddPaymentMethodFragmentToSjPaymentWebviewFragment.
 */
data class SjPaymentWebviewArgs(
    val url: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SjPaymentWebviewArgs {
            bundle.classLoader = SjPaymentWebviewArgs::class.java.classLoader
            // A bundle without "url" fails here. One that holds "url" mapped to null passes this
            // check and fails at the null check below.
            if (!bundle.containsKey("url")) {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            return SjPaymentWebviewArgs(url)
        }
    }
}
