/*
 * Gives the single action that opens the HIM detail sheet through NavActions.
 */
package at.talrerix.ts.features.himDetail

import at.talrerix.ts.NavActions
import androidx.navigation.NavDirections

class HimDetailBottomSheetDirections private constructor() {
  companion object {
    fun create(himDetail: String?): NavDirections =
        NavActions.actionGlobalHimDetailFragment(himDetail)
  }
}
