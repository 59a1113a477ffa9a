package com.zalririx.sdk.api.domains

import com.zalririx.sdk.internal.SdkLog
import kotlinx.serialization.Serializable
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Represents a monetary value.
 *
 * It is stored as an integer with 4 decimal places of precision, where eg. 12.3467 is 123467.
 */

@Serializable
@JvmInline
value class Money(val value: Int) {

    /**
     * Undoes the four-decimal scaling: 123467 gives 12.3467.
     */
    fun getAmount(): Double = value.toDouble() / 10_000

    fun getMoneyFormattedString(currency: String): String {
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            // Rounds to two fraction digits, so 123467 shows as 12.35.
            maximumFractionDigits = 2
            try {
                // An unknown code is shown as given in place of the currency symbol; the error is only
                // printed when logging is enabled.
                this.currency = Currency.getInstance(currency)
            } catch (e: IllegalArgumentException) {
                (this as? DecimalFormat)?.let { df ->
                    df.decimalFormatSymbols = df.decimalFormatSymbols.apply { currencySymbol = currency }
                }
                if (SdkLog.enabled) {
                    e.printStackTrace()
                }
            }
        }
        return format.format(value / 10_000.0)
    }

}
