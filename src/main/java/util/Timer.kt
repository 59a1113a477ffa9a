package util

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/** The alert that goes with a check-in warning: [start] vibrates the device for the given time. */
class Timer private constructor(private val vibrator: Vibrator) {
    fun start(millis: Long) = vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))

    companion object {
        /** Null on a device that can't vibrate. */
        fun create(context: Context): Timer? =
            context.getSystemService(Vibrator::class.java)?.takeIf { it.hasVibrator() }?.let { Timer(it) }
    }
}
