/*
 * Returns the fragment's arguments bundle for lazily read navigation arguments, and throws
 * IllegalStateException when the fragment has no arguments set.
 */
package at.talrerix.ts.features.smartJourney.subscription

import android.os.Bundle
import androidx.fragment.app.Fragment

class NavArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        val result = fragment.arguments
        return result
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
