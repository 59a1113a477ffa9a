package at.talrerix.ts.features.klimaticket

import android.os.Looper
import at.talrerix.ts.ScreenHostActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J17: the add-card form, injected through its Hilt base, enables submit only for a complete card. */
@RunWith(RobolectricTestRunner::class)
class AddKlimaticketFragmentTest {
    @Test
    fun submitNeedsSixteenDigitsABirthDateAndAPostalCode() {
        val activity = Robolectric.buildActivity(ScreenHostActivity::class.java).setup().get()
        val fragment = AddKlimaticketFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val form = fragment.binding

        form.inputFirst.setText("01.04.1990")
        form.inputSecond.setText("1234 5678 9012 345")
        form.inputThird.setText("1010")
        assertFalse(form.submitButton.isEnabled)

        form.inputSecond.setText("1234 5678 9012 3456")
        assertTrue(form.submitButton.isEnabled)

        form.inputThird.setText(" 10 ")
        assertFalse(form.submitButton.isEnabled)
    }
}
