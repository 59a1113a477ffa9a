/*
 * Stores and looks up a saved-state owner in a view tag under androidx's own tag id, searching
 * from a view up through its ancestors.
 */
package app.savedstate

import android.view.View
import androidx.core.viewtree.getParentOrViewTreeDisjointParent
import androidx.savedstate.R

// Walks up the view hierarchy until a view tagged with an owner is found.
public fun View.findViewTreeSavedStateRegistryOwner(): SavedStateRegistryOwner? {
    var currentView: View? = this
    while (currentView != null) {
        // A tag that is not this package's SavedStateRegistryOwner casts to null, so the search
        // moves on to the parent.
        val found = currentView.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
        if (found != null) return found
        val parent = currentView.getParentOrViewTreeDisjointParent()
        // A parent that is not a View ends the loop, and the method returns null.
        currentView = parent as? View
    }
    return null
}

public fun View.setViewTreeSavedStateRegistryOwner(owner: SavedStateRegistryOwner?): Unit {
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
