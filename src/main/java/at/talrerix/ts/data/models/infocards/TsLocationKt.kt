package at.talrerix.ts.data.models.infocards

import timber.log.Timber

import android.location.Location

private const val MAX_NUMBER_OF_DIGITS = 8

// Encodes each coordinate as an integer by dropping the decimal point and keeping at most eight characters
fun Location.toTsLocation(): TsLocation? {
    // For example, 48.2081743 gives "482081743", then 48208174. The scale depends on the integer
    // digits, and a minus sign uses one of the eight.
    return try {
        TsLocation(
            latitude.toString().replace(".", "").take(MAX_NUMBER_OF_DIGITS).toInt(),
            longitude.toString().replace(".", "").take(MAX_NUMBER_OF_DIGITS).toInt()
        )
    } catch (e: Exception) {
        Timber.d(e)
        null
    }
}
