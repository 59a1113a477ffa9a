/*
 * Hands out the host activity's view model store, so view models built with it outlive a single
 * fragment.
 */
package at.talrerix.ts.features.smartJourney.subscription

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class OwnerViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
