package at.talrerix.ts.features.smartJourney.subscription

import androidx.fragment.app.o_2
import androidx.lifecycle.l0_2

class OwnerViewModelStoreProvider(private val fragment: o_2) : () -> l0_2 {
    override fun invoke(): l0_2 {
        // This is evaluated on each invoke, not at construction, so it reads the fragment's state
        // at call time.
        return fragment.D1().n()
    }
}
