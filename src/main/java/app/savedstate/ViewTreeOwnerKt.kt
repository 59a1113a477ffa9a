package app.savedstate

import android.view.View
import app.viewtree.getViewTreeParent

// Walks up the view hierarchy until a view tagged with an owner is found.
public fun View.findViewTreeSavedStateRegistryOwner(): SavedStateRegistryOwner? {
    var currentView: View? = this
    while (currentView != null) {
        // The view itself is checked before its parents, so the nearest tagged owner wins.
        val found = currentView.getTag(ViewTags.savedStateRegistryOwner) as? SavedStateRegistryOwner
        if (found != null) return found
        val parent = currentView.getViewTreeParent()
        // A parent that is not a View ends the walk, giving null.
        currentView = parent as? View
    }
    return null
}

public fun View.setViewTreeSavedStateRegistryOwner(owner: SavedStateRegistryOwner?): Unit {
    // Passing null clears this view's tag, so lookups fall through to ancestors.
    setTag(ViewTags.savedStateRegistryOwner, owner)
}
