package at.talrerix.ts.features.smartJourney.subscription

import androidx.fragment.app.o_2
import androidx.lifecycle.k0_2

class ViewModelFactoryProvider(private val fragment: o_2) : () -> k0_2.c_2 {
    override fun invoke(): k0_2.c_2 {
        // The factory is resolved on every call and never cached here.
        return fragment.D1().h()
    }
}
