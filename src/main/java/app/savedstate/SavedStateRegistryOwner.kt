package app.savedstate

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

/**
 * Interface for classes whose implementations own a [SavedStateRegistry].
 *
 * Can be attached to a view with [setViewTreeSavedStateRegistryOwner] and looked up
 * with [findViewTreeSavedStateRegistryOwner].
 */
public interface SavedStateRegistryOwner : LifecycleOwner {
    /**
     * Owners also expose a lifecycle from LifecycleOwner, which the controller observes.
     */
    public val savedStateRegistry: SavedStateRegistry
}
