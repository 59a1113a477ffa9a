/*
 * Wraps androidx's internal saved-state registry implementation behind a small public controller,
 * which the file-level suppression of visibility checks makes reachable. The savedStateRegistry
 * handed to callers and the attach, restore and save calls all work on the same impl instance.
 * State restored through performRestore is therefore what the registry serves.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.savedstate

import android.os.Bundle
import androidx.savedstate.internal.SavedStateRegistryImpl as SavedStateRegistryOwnerImpl
import androidx.savedstate.Recreator as RestoreObserver
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

public class SavedStateRegistryController private constructor(
    private val impl: SavedStateRegistryOwnerImpl,
) {
    public val savedStateRegistry: SavedStateRegistry = SavedStateRegistry(impl)

    public fun performAttach(): Unit {
        impl.performAttach()
    }

    public fun performRestore(savedState: Bundle?): Unit {
        impl.performRestore(savedState)
    }

    public fun performSave(outBundle: Bundle): Unit {
        impl.performSave(outBundle)
    }

    public companion object {
        @JvmStatic
        public fun create(owner: SavedStateRegistryOwner): SavedStateRegistryController {
            // The lambda is handed to the impl rather than run here. When it runs, it registers
            // the RestoreObserver on the owner's lifecycle.
            val controller = SavedStateRegistryOwnerImpl(owner) {
                owner.addRestoreObserver()
            }
            return SavedStateRegistryController(controller)
        }

        // Registers the observer that restores state on the owner's lifecycle.
        private fun SavedStateRegistryOwner.addRestoreObserver() {
            lifecycle.addObserver(RestoreObserver(this))
        }
    }
}
