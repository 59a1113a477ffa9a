/*
 * Builds the global navigation action that opens the multiticket overview for a ticket id.
 */
package at.talrerix.ts.features.stripsScreen

import androidx.navigation.NavDirections

import at.talrerix.ts.NavActions

class StripsScreenFactory {

  companion object Factory {
    fun create(id: String): NavDirections = NavActions.actionGlobalMultiticketOverview(id)
  }
}
