package at.talrerix.ts.features.support

import navigation.NavigationRequest
import at.talrerix.ts.NavActions

class SupportFragmentDirections {
  companion object {
    /**
     * Only delegates to the shared NavActions factory and holds no state.
     */
    fun createDirections(): NavigationRequest = NavActions.factory.supportDirections()
  }
}
