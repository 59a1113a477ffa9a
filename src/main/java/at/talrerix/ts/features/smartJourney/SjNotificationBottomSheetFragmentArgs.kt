/*
 * Holds the four navigation arguments for a notification bottom sheet and rebuilds them from a
 * Bundle. fromBundle checks each required key in turn and throws IllegalArgumentException at the
 * first one that is missing or null. Errors therefore surface in declaration order. The boolean
 * keeps false when its key is absent.
 */
package at.talrerix.ts.features.smartJourney

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import at.talrerix.ts.features.smartJourney.model.SjNotificationType
import java.io.Serializable

/**
 * As a data class it gets value equality and copy for free.
 */
data class SjNotificationBottomSheetFragmentArgs(
  val dialogTitleLabelKey: String,
  val dialogMessageLabelKey: String,
  val dialogType: SjNotificationType,
  val redirectToBatterySettings: Boolean
) : NavArgs {
  companion object {
    /**
     * Reads the arguments from a Bundle; all but redirectToBatterySettings are required and non-null.
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): SjNotificationBottomSheetFragmentArgs {
      var dialogTitleLabelKey : String? = null
      var dialogMessageLabelKey : String? = null
      var dialogType : SjNotificationType? = null
      var redirectToBatterySettings = false
      // Setting the class loader lets a Parcelable or Serializable dialogType be unmarshalled with
      // this app's classes.
      bundle.setClassLoader(SjNotificationBottomSheetFragmentArgs::class.java.classLoader)
      if (bundle.containsKey("dialogTitleLabelKey")) {
        dialogTitleLabelKey = bundle.getString("dialogTitleLabelKey")
        if (dialogTitleLabelKey == null) {
          throw IllegalArgumentException("Argument \"dialogTitleLabelKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"dialogTitleLabelKey\" is missing and does not have an android:defaultValue")
      }
      if (bundle.containsKey("dialogMessageLabelKey")) {
        dialogMessageLabelKey = bundle.getString("dialogMessageLabelKey")
        if (dialogMessageLabelKey == null) {
          throw IllegalArgumentException("Argument \"dialogMessageLabelKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"dialogMessageLabelKey\" is missing and does not have an android:defaultValue")
      }
      if (bundle.containsKey("dialogType")) {
        // This tests the class, not the stored value, so it always passes or always fails for
        // SjNotificationType; an enum passes because Java enums are Serializable.
        if (!Parcelable::class.java.isAssignableFrom(SjNotificationType::class.java) &&
            !Serializable::class.java.isAssignableFrom(SjNotificationType::class.java)) {
          throw UnsupportedOperationException(SjNotificationType::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The cast is nullable so that a stored null reaches the check below instead of failing
        // inside the cast.
        dialogType = bundle.get("dialogType") as SjNotificationType?
        if (dialogType == null) {
          throw IllegalArgumentException("Argument \"dialogType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"dialogType\" is missing and does not have an android:defaultValue")
      }
      if (bundle.containsKey("redirectToBatterySettings")) {
        // getBoolean also yields false when the key holds a non-boolean value.
        redirectToBatterySettings = bundle.getBoolean("redirectToBatterySettings")
      }
      // Every null path has already thrown, so the three locals smart-cast to non-null here.
      val result = SjNotificationBottomSheetFragmentArgs(dialogTitleLabelKey, dialogMessageLabelKey, dialogType,
          redirectToBatterySettings)
      return result
    }
  }
}
