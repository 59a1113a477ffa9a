package at.talrerix.ts.features.smartJourney.subscription

import androidx.fragment.app.o_2
import R1.a_2

class DefaultCreationExtrasProvider(
    private val extrasProducer: (() -> a_2)?,
    private val fragment: o_2
) : () -> a_2 {
    override fun invoke(): a_2 {
        // A non-null extrasProducer takes precedence over the fragment's default.
        return extrasProducer?.invoke() ?: fragment.D1().i()
    }
}
