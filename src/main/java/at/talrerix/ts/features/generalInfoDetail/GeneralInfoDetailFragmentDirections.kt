/*
 * Gives the single action that opens the general info detail screen, passing the JSON string on to
 * NavActions.
 */
package at.talrerix.ts.features.generalInfoDetail

import at.talrerix.ts.NavActions
import androidx.navigation.NavDirections

class GeneralInfoDetailFragmentDirections private constructor() {
  companion object {
    fun showGeneralInfoDetail(generalInfo: String?): NavDirections =
        NavActions.actionGlobalGeneralInfoFragment(generalInfo)
  }
}
