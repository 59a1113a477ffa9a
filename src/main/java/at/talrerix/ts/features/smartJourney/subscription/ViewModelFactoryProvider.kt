/*
 * Returns the host activity's default view model factory, so view models are created the way the
 * activity would create them.
 */
package at.talrerix.ts.features.smartJourney.subscription

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
