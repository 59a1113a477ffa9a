/*
 * Drives the check-in view models against a local StubBackend over real HTTP. Before each test,
 * logIn registers a fresh user, stores the tokens the backend issues for that user in a
 * SharedPreferencesStore, and builds both APIs on one Retrofit whose client carries a
 * PreferencesInterceptor over that same store. Each test then calls a view model and reads its
 * LiveData through await, which idles the main looper until a non-loading value arrives.
 * Subscribing is a chain: initPayment, a form POST to the returned redirect URL, then
 * finalizePayment with the landing URL's query. Results are checked both in the backend's state
 * and in the profile cached in prefs.
 */
package at.talrerix.ts.features.smartJourney

import android.os.Looper
import androidx.lifecycle.LiveData
import app.core.GsonHolder
import app.data.remote.SmartJourneyApi
import app.data.remote.UserDataApi
import at.talrerix.ts.data.models.Response
import at.talrerix.ts.data.models.smartJourney.Action
import at.talrerix.ts.data.models.smartJourney.SjInitPaymentResponse
import at.talrerix.ts.data.models.smartJourney.SjState
import at.talrerix.ts.data.models.user.UserTokens
import at.talrerix.ts.data.utils.sharedPreferences.SharedPreferencesStore
import at.talrerix.ts.features.smartJourney.archive.SjArchiveViewModel
import at.talrerix.ts.features.smartJourney.subscription.SjAddPaymentMethodViewModel
import at.talrerix.ts.features.smartJourney.subscription.SjSettingsViewModel
import backend.StubBackend
import interceptor.PreferencesInterceptor
import keystore.AndroidKeyStoreStandIn
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.LocalDateTime

/** Subscribing to check-in, deactivating it and the past journeys, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SjSubscriptionTest {
    /**
     * Started when the test instance is built; JUnit 4 builds one instance per test method, so
     * every test gets its own backend, and stopBackend stops it.
     */
    private val backend = StubBackend().start()
    private lateinit var prefs: SharedPreferencesStore
    private lateinit var smartJourneyApi: SmartJourneyApi
    private lateinit var userDataApi: UserDataApi
    private lateinit var userId: String

    /**
     * The tokens come from the backend for userId, so every call through the interceptor is made
     * against this user's account on that backend.
     */
    @Before
    fun logIn() {
        AndroidKeyStoreStandIn.install()
        prefs = SharedPreferencesStore(RuntimeEnvironment.getApplication())
        userId = backend.app.newUser(registered = true, email = "anna@example.com").id
        val tokens = backend.app.issueTokens(userId)
        prefs.setUserTokens(UserTokens(tokens["access_token"] as String, tokens["refresh_token"] as String, 300, 1800))
        // One Retrofit serves both APIs, so they share the base URL, the interceptor over prefs
        // and the app's GsonHolder converter.
        val retrofit = Retrofit.Builder().baseUrl(backend.baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(PreferencesInterceptor(prefs)).build())
            .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson)).build()
        smartJourneyApi = retrofit.create(SmartJourneyApi::class.java)
        userDataApi = retrofit.create(UserDataApi::class.java)
    }

    @After
    fun stopBackend() = backend.stop()

    /** Runs the main looper until [this] holds a value that is no longer loading. */
    private fun <T> LiveData<T>.await(): T {
        // Polls for up to 10 seconds of wall time and throws AssertionError("no result") after
        // that.
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            // Each round runs the tasks posted to the main looper, which is where LiveData values
            // get delivered.
            shadowOf(Looper.getMainLooper()).idle()
            // A null value or Response.Loading keeps waiting. Any other value returns at once, so
            // a value left over from an earlier call is returned as well.
            value?.takeIf { it !is Response.Loading<*> }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no result")
    }

    /** Fills in the payment page the way a user does and returns the URL it sends the app to. */
    private fun payOnPage(redirectUrl: String, cardNumber: String): String {
        val form = FormBody.Builder().add("brand", "VISA").add("cardNumber", cardNumber)
            .add("expiryMonth", "12").add("expiryYear", "2030").build()
        // Redirects are not followed, so the page's Location header (the landing URL) is read
        // instead of being fetched. The !! fails the test if the reply has none.
        val reply = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(redirectUrl).post(form).build()).execute()
        return reply.header("Location")!!
    }

    /**
     * The steps run in order, and each one waits on the LiveData the previous step fills. The
     * redirect URL comes from a successful init, and finalize needs the landing query.
     */
    private fun subscribe(viewModel: SjAddPaymentMethodViewModel, action: Action, cardNumber: String) {
        viewModel.initPayment(action, birthdate = "1990-05-01")
        val init = viewModel.paymentInitResult.await() as Response.Success<*>
        val landing = payOnPage((init.value as SjInitPaymentResponse).redirectUrl!!, cardNumber)
        // A landing without success=true fails here, before finalize is ever called.
        assertTrue(landing.contains("success=true"))
        // The payment page hands the parameters after '?' on, as SjPaymentWebviewFragment does.
        viewModel.finalizePayment(landing.substringAfter("?", ""))
        // A successful personProfileResult is the sign that finalize completed and the profile was
        // refreshed.
        assertTrue(viewModel.personProfileResult.await() is Response.Success)
    }

    @Test
    fun subscribingWithBirthDateAndPaymentMethodActivatesTheSubscriptionAndStoresTheProfile() {
        subscribe(SjAddPaymentMethodViewModel(smartJourneyApi, userDataApi, prefs), Action.CREATE_SUBSCRIPTION, "4111 1111 1111 1234")

        val stored = backend.app.checkIn.subscriptions[userId]!!
        assertTrue(stored.active)
        assertEquals("1990-05-01", stored.birthDate)
        // The cached profile keeps only the last four digits of the card number. For example,
        // "4111 1111 1111 1234" from the subscribe call becomes "**** 1234".
        val profile = prefs.getPersonProfile()!!.smartJourney!!
        assertEquals(true, profile.isActive)
        assertEquals("**** 1234", profile.paymentFavorite?.cardNumber)
    }

    @Test
    fun aRefusedCardOrAFutureBirthDateCreatesNoSubscription() {
        val viewModel = SjAddPaymentMethodViewModel(smartJourneyApi, userDataApi, prefs)
        // The birth date is two days in the future, so the backend refuses init.
        viewModel.initPayment(Action.CREATE_SUBSCRIPTION, birthdate = LocalDateTime.now().plusDays(2).toLocalDate().toString())
        assertTrue(viewModel.paymentInitResult.await() is Response.Failure)

        // Without this reset, await could return the earlier Failure before the second init's
        // result arrives.
        viewModel.clearResults()
        viewModel.initPayment(Action.CREATE_SUBSCRIPTION, birthdate = "1990-05-01")
        val init = viewModel.paymentInitResult.await() as Response.Success<*>
        // The page answers this card number with error=true, and finalize then fails as well.
        val landing = payOnPage((init.value as SjInitPaymentResponse).redirectUrl!!, "12")
        assertTrue(landing.contains("error=true"))
        viewModel.finalizePayment(landing.substringAfter("?", ""))
        assertTrue(viewModel.personProfileResult.await() is Response.Failure)
        // Neither attempt leaves a subscription row behind.
        assertEquals(null, backend.app.checkIn.subscriptions[userId])
    }

    @Test
    fun deactivatingTheSubscriptionIsStoredAndReachesTheProfile() {
        subscribe(SjAddPaymentMethodViewModel(smartJourneyApi, userDataApi, prefs), Action.CREATE_SUBSCRIPTION, "5500000000000004")

        val settings = SjSettingsViewModel(userDataApi, prefs, smartJourneyApi)
        settings.deactivateSubscription()
        assertTrue(settings.response.await() is Response.Success)

        assertFalse(backend.app.checkIn.subscriptions[userId]!!.active)
        // The profile refresh can arrive after the deactivate response. The loop waits up to 5
        // seconds while isActive is still true or the profile is still null.
        val until = System.currentTimeMillis() + 5_000
        while (prefs.getPersonProfile()?.smartJourney?.isActive != false && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        assertEquals(false, prefs.getPersonProfile()?.smartJourney?.isActive)
    }

    @Test
    fun pastJourneysListFinishedJourneysAndFlagOnesStillBeingCalculated() {
        val checkIn = backend.app.checkIn
        val start = LocalDateTime.of(2026, 3, 2, 8, 15)
        // tracker-1 is started and ended with a price of 4.8. tracker-2 is started eight hours
        // later and never ended.
        checkIn.startJourney(userId, "tracker-1", "Linz Hbf", start)
        checkIn.endJourney("tracker-1", "Wels Hbf", start.plusMinutes(25), 4.8)
        checkIn.startJourney(userId, "tracker-2", "Wels Hbf", start.plusHours(8))

        val archive = SjArchiveViewModel(smartJourneyApi)
        archive.fetchJourneys()
        val journeys = (archive.journeys.await() as Response.Success<*>).value as List<at.talrerix.ts.data.models.smartJourney.SjJourney>

        // Only the ended journey comes back as CALCULATED; the open one is not in the list.
        assertEquals(listOf(SjState.CALCULATED), journeys.map { it.state })
        assertEquals("Wels Hbf", journeys[0].destination)
        assertEquals(4.8, journeys[0].price?.amount)
        // Loading is still true after a successful fetch.
        assertEquals(true, archive.loading.value)
    }
}
