package at.talrerix.ts.features.smartJourney.subscription

import android.os.Bundle
import androidx.fragment.app.o_2

class NavArgumentsProvider(private val fragment: o_2) : () -> Bundle {
    override fun invoke(): Bundle {
        // Absent arguments throw IllegalStateException, so callers never receive a null Bundle.
        val result = fragment.A()
        return result
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
