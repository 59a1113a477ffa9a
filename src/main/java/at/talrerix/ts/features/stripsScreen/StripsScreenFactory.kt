package at.talrerix.ts.features.stripsScreen

import navigation.NavigationRequest

import at.talrerix.ts.NavActions

class StripsScreenFactory {

  companion object Factory {
    /**
     * Passes the id unchanged to the shared navigation factory.
     */
    fun loadStrip(id: String): NavigationRequest = NavActions.factory.navigationRequest(id)
  }
}
