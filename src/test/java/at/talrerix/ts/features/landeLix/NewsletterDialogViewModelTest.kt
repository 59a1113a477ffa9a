package at.talrerix.ts.features.landeLix

import app.session.SessionFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J05: the newsletter answer is stored as the customer's permission, and the dialog may close. */
@RunWith(RobolectricTestRunner::class)
class NewsletterDialogViewModelTest {
    private val f = SessionFixture()

    @After
    fun tearDown() = f.close()

    @Test
    fun storesTheNewsletterPermission() {
        f.loginAnna()
        val anna = f.backend.app.users.getValue("user-anna")
        assertTrue(anna.showPersonalNewsletter)
        val viewModel = NewsletterDialogViewModel(f.api())

        viewModel.setCustomerPermissions(true)

        assertEquals(true, f.await(viewModel.permissionsSet) { it == true })
        assertTrue(anna.newsletter)
        assertFalse(anna.showPersonalNewsletter)
    }
}
