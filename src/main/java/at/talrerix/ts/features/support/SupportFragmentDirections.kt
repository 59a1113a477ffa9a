/*
 * Supplies the support screen's single navigation action, which delegates to a shared global
 * action that carries no arguments.
 */
package at.talrerix.ts.features.support

import androidx.navigation.NavDirections
import at.talrerix.ts.NavActions

class SupportFragmentDirections {
  companion object {
    fun supportAction(): NavDirections = NavActions.actionGlobalNoArguments()
  }
}
