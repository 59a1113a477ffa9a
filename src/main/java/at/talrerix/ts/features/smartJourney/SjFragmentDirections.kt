/*
 * Builds the navigation directions that lead from the smart journey screen to its notification
 * sheet, its settings screen and its ticket screen. The outer class and the three action classes
 * are private, so the companion factories are the only way to get them, and they come back typed
 * only as NavDirections. Each action pairs a fixed action id with a Bundle whose string keys are
 * what the destination reads back. For example, SjNotificationBottomSheetFragment reads
 * dialogTitleLabelKey, dialogMessageLabelKey, dialogType and redirectToBatterySettings from it.
 */
package at.talrerix.ts.features.smartJourney

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import at.talrerix.ts.R
import at.talrerix.ts.features.smartJourney.model.SjNotificationType
import java.io.Serializable

class SjFragmentDirections private constructor() {
  private data class SjNotificationAction(
    private val dialogTitleLabelKey: String,
    private val dialogMessageLabelKey: String,
    private val dialogType: SjNotificationType,
    private val redirectToBatterySettings: Boolean,
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_sj_notification

    /**
     * A new Bundle is built each time this property is read, so callers never share one instance.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("dialogTitleLabelKey", this.dialogTitleLabelKey)
        result.putString("dialogMessageLabelKey", this.dialogMessageLabelKey)
        // The test is on the declared class, not on the value, so every call takes the same
        // branch. Parcelable wins if SjNotificationType is both Parcelable and Serializable, and
        // the throw happens only when it is neither.
        if (Parcelable::class.java.isAssignableFrom(SjNotificationType::class.java)) {
          result.putParcelable("dialogType", this.dialogType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SjNotificationType::class.java)) {
          result.putSerializable("dialogType", this.dialogType as Serializable)
        } else {
          throw UnsupportedOperationException(SjNotificationType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }

        result.putBoolean("redirectToBatterySettings", this.redirectToBatterySettings)
        return result
      }

    override fun toString(): String =
      "ActionSjFragmentToSjNotificationFragment(dialogTitleLabelKey=" + dialogTitleLabelKey +
          ", dialogMessageLabelKey=" + dialogMessageLabelKey + ", dialogType=" + dialogType +
          ", redirectToBatterySettings=" + redirectToBatterySettings + ")"
  }

  private data class SjSettingsAction(
    private val showBottomNavigation: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_sj_settings

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("ShowBottomNavigation", this.showBottomNavigation)
        return result
      }

    override fun toString(): String =
      "ActionSjFragmentToSjSettingsFragment(ShowBottomNavigation=" + showBottomNavigation + ")"
  }

  private data class SjTicketAction(
    private val id: String,
    private val maximizeScreenBrightness: Boolean,
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_sj_ticket

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("id", this.id)
        result.putBoolean("maximizeScreenBrightness", this.maximizeScreenBrightness)
        return result
      }

    override fun toString(): String =
      "ActionSjFragmentToSjTicketFragment(id=" + id + ", maximizeScreenBrightness=" +
          maximizeScreenBrightness + ")"
  }

  companion object {
    /**
     * The navigateBack argument is stored as redirectToBatterySettings. The notification sheet
     * uses it to decide whether to offer the battery saver settings button.
     */
    fun actionToSjNotification(
      titleLabelKey: String,
      messageLabelKey: String,
      notificationType: SjNotificationType,
      navigateBack: Boolean = false,
    ): NavDirections = SjNotificationAction(titleLabelKey, messageLabelKey, notificationType,
        navigateBack)

    fun actionToSjSettings(showBottomNavigation: Boolean = false): NavDirections =
        SjSettingsAction(showBottomNavigation)

    /**
     * Unlike the other factories, this one defaults its flag to true.
     */
    fun actionToSjTicket(id: String, maximizeScreenBrightness: Boolean = true): NavDirections =
        SjTicketAction(id, maximizeScreenBrightness)
  }
}
