package com.zalririx.sdk.internal

import androidx.navigation.fragment.NavHostFragment
import at.talrerix.ts.Program
import at.talrerix.ts.R
import at.talrerix.ts.features.smartJourney.SjFragment
import at.talrerix.ts.features.smartJourney.SmartJourneyManager
import backend.StubBackend
import backend.app.CheckInState
import backend.sdk.SdkBackendState
import backend.sdk.sdk
import backend.sdk.sdkAccount
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalririx.sdk.api.ApiBaseUrl
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.zalririxSdkBuilder
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.companion.CompanionDraft
import com.zalririx.sdk.api.domains.customerCare.CustomerCareRequest
import com.zalririx.sdk.api.domains.customerCare.CustomerCareResult
import com.zalririx.sdk.api.domains.pass.TariffPass
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.Email
import com.zalririx.sdk.api.domains.user.PushToken
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken
import com.zalririx.sdk.api.domains.user.UserDetails
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodsOrdering
import com.zalririx.sdk.api.domains.user.payment.PaymentProfileId
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.api.error.AuthError
import com.zalririx.sdk.api.error.NetworkError
import com.zalririx.sdk.api.error.NotFound
import com.zalririx.sdk.api.error.OriginalCommunityAlreadyExistError
import com.zalririx.sdk.api.error.PaymentMethodNotFoundError
import com.zalririx.sdk.api.error.PaymentProfileAlreadyExistsError
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.http.RotatingAuthorizationStyle
import com.zalririx.sdk.api.http.TokenAndHeaders
import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.api.oidc.IdPHint
import com.zalririx.sdk.api.oidc.OpenIDConnectMigrationSupport
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.api.oidc.TokenExpiry
import com.zalririx.sdk.api.oidc.TokenValidationListener
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.beout.BeOutInOutStatus
import com.zalririx.sdk.api.services.http.ResourcePath
import com.zalririx.sdk.api.services.http.UrlQueryParam
import com.zalririx.sdk.api.services.http.UrlQueryParams
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.STATION_LOOKUP_DISABLED
import com.zalririx.sdk.api.services.tracking.SdkState
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import com.zalririx.sdk.internal.domains.AppDomain
import com.zalririx.sdk.internal.domains.AppName
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodExpiryRest
import com.zalririx.sdk.internal.services.beout.BeOutHttpAdapterImpl
import config.AppStage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.Date
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

/**
 * The SDK's public calls besides tracking, made on the instance the running app built for Anna (user and passes,
 * payments, history, transit data, companions, customer care, info, OIDC migration, signed requests), against the
 * backend stand-in; be-out and login without a token through the SDK's adapters (the app reaches neither).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SdkServicesTest {
    private val backend = StubBackend().start()
    private val anna = "user-anna"
    private val context = RuntimeEnvironment.getApplication()
    private var checkIn: SmartJourneyManager? = null

    @After
    fun stop() {
        checkIn?.let { runBlocking { it.tearDown() } }
        // The app's process ends: the SDK's coroutines end with it.
        SdkComponentHolder.component?.sdkScopeProvider?.get()?.cancel()
        System.clearProperty(AppStage.BACKEND_URL_SETTING)
        backend.stop()
    }

    /** Anna, subscribed, logs in to the running app and opens its check-in tab, which builds the SDK; the instance it built. */
    private fun appsSdk(): ZalririxSdk {
        backend.app.users.getValue(anna).apply { showTermsAndConditions = false; showPersonalNewsletter = false }
        backend.app.checkIn.subscriptions[anna] = CheckInState.Subscription("sub-1", "2026-01-01", true, "1990-04-01", mapOf("brand" to "VISA", "maskedCardNumber" to "**** 1111"))
        shadowOf(context).setComponentNameAndServiceForBindService(android.content.ComponentName(context, com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl::class.java), null)
        val main = Program.logIn(Program.startToMain(backend.baseUrl, online = true), backend, "anna@example.com", "anna-secret")
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.simplyGo
        fun screen() = (main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.filterIsInstance<SjFragment>().singleOrNull()
        Program.waitFor { screen()?.sjSdkManager?.isAuthorized() == true }
        checkIn = screen()!!.sjSdkManager
        return ZalririxSdk.getInstance()!!
    }

    /** Makes [calls] on the app's SDK from a thread of their own, as the app's coroutines do, while the app's main thread runs. */
    private fun onAppsSdk(calls: suspend (ZalririxSdk) -> Unit) {
        val sdk = appsSdk()
        var failure: Throwable? = null
        val caller = kotlin.concurrent.thread { try { runBlocking { calls(sdk) } } catch (t: Throwable) { failure = t } }
        val end = System.currentTimeMillis() + 60_000
        while (caller.isAlive && System.currentTimeMillis() < end) { shadowOf(android.os.Looper.getMainLooper()).idle(); caller.join(20) }
        failure?.let { throw it }
        assertTrue("the calls ended", !caller.isAlive)
    }

    private val ZalririxSdk.user get() = (currentAuthState as AuthState.Authorized).session.user
    private val <T> ApiResult<T, *>.data get() = (this as? ApiResult.Success)?.data ?: throw AssertionError(this)
    private val ApiResult<*, *>.cause get() = (this as? ApiResult.Failure)?.cause ?: throw AssertionError(this)

    private fun closedTracker(id: String, minutesAgo: Long) {
        val at = Date(System.currentTimeMillis() - minutesAgo * 60_000)
        backend.sdk.trackers[id] = SdkBackendState.Tracker(
            id, anna, "zvv", "8503000", "Zürich HB", "tt-$id", Date(at.time - 600_000), emptyList(), false, null, checkedOutAt = at,
        )
    }

    /** The user's details and passes are the stand-in's: a change and a new pass are seen there and in the next read; a second original community is refused. */
    @Test
    fun userDetailsAndPassesLiveInTheBackend() = onAppsSdk { sdk ->
        val user = sdk.user
        val details = user.getUserDetails().data
        assertEquals(backend.app.users.getValue(anna).firstName, details.firstName())
        assertEquals("Meier", user.updateUserDetails(UserDetails.Update(details).lastName("Meier")).data.lastName())
        assertEquals("Meier", backend.app.users.getValue(anna).lastName)
        assertEquals("Meier", user.getUserDetails().data.lastName())
        user.updatePushNotificationToken(PushToken("push-1")).data
        assertEquals("push-1", backend.sdkAccount.pushTokens[anna])
        assertEquals("VOR", user.setOriginalCommunity(CommunityId.create("VOR")).data.value())
        assertEquals(OriginalCommunityAlreadyExistError, user.setOriginalCommunity(CommunityId.create("VOR")).cause)

        val pass = user.createPass(TariffPass.ofInternal(null, TariffId.create("VOR-standard"), ClassLevel.SECOND, null, null, null)).data
        assertEquals(pass.id(), backend.sdkAccount.passes.getValue(anna).single()["id"].asString)
        assertEquals(listOf(pass.id()), user.getPasses(Page.create(10)).data.items.map { it.id() })
        user.deletePass(pass.id()!!).data
        assertTrue(backend.sdkAccount.passes.getValue(anna).isEmpty())
        assertEquals(NotFound, user.deletePass(pass.id()!!).cause)
    }

    /** Payment profiles and their methods are kept by the stand-in; a reordering naming a deleted method is refused. */
    @Test
    fun paymentProfilesAndMethodsLiveInTheBackend() = onAppsSdk { sdk ->
        val payments = sdk.user
        val profile = payments.createPaymentProfile("Privat", setOf("private")).data
        assertEquals(PaymentProfileAlreadyExistsError, payments.createPaymentProfile("Privat", emptySet()).cause)
        assertEquals(profile.id().value(), payments.getActivePaymentProfile().data.id().value())

        val twint = payments.createPaymentMethod(profile.id(), PaymentMethodDraft.Twint("Twint", PaymentProviderType.DATATRANS)).data
        val visa = payments.createPaymentMethod(profile.id(), PaymentMethodDraft.Visa("Visa", PaymentProviderType.ADYEN, PaymentMethodExpiryRest(12, 2030), "4111xxxx1111")).data
        assertEquals(listOf(visa.id.value(), twint.id.value()), payments.orderPaymentMethod(profile.id(), PaymentMethodsOrdering(listOf(visa.id, twint.id))).data.map { it.value() })
        assertEquals("Visa", backend.sdkAccount.paymentMethods.getValue(profile.id().value())[0]["displayName"].asString)

        payments.deletePaymentMethod(profile.id(), twint.id).data
        assertEquals(listOf(visa.id), payments.getPaymentProfiles().data.single().billingAccount().ownerInfo()!!.paymentMethods().map { it.id })
        assertEquals(PaymentMethodNotFoundError, payments.orderPaymentMethod(profile.id(), PaymentMethodsOrdering(listOf(twint.id))).cause)
    }

    /** Journeys and transactions are the user's closed trackers, a page at a time; a watched journey is found; an unknown id maps to NotFound. */
    @Test
    fun historyPagesJourneysAndTransactions() = onAppsSdk { sdk ->
        closedTracker("t1", 60)
        closedTracker("t2", 30)
        val history = sdk.historyProvider()
        val all = HistoricalDataProvider.JourneyQueryOptions(includeEmptyJourneys = true)

        val first = history.getJourneyV3s(Page.create(1), all).data
        assertEquals(listOf("t2"), first.items.map { it.trackerId })
        assertEquals(listOf("t1"), history.getJourneyV3s(first.nextPage!!, all).data.items.map { it.trackerId })
        assertEquals(backend.sdkAccount.fareCents, history.getTransactionById("T-t1").data.amount())
        assertEquals(NotFound, history.getJourneyV3ById("J-none").cause)

        val done = LinkedBlockingQueue<HistoricalDataProvider.Status>()
        history.watchForJourney(TrackerId.create("t1"), HistoricalDataProvider.JourneyDetailLevel.JOURNEY_DETAILS, Duration.ofMillis(10_000), object : HistoricalDataProvider.WatchJourneyV3Listener {
            override fun onJourneyDataChanged(journey: com.zalririx.sdk.api.domains.journey.v3.JourneyV3) = Unit
            override fun onDone(reason: HistoricalDataProvider.Status) { done += reason }
        })
        assertEquals(HistoricalDataProvider.Status.JOURNEY_DATA_PROVIDED, done.poll(15, SECONDS))
    }

    /** Communities, tariffs and region configs come from the stand-in; an unknown community or region is not found. */
    @Test
    fun transitDataReadsCommunitiesAndTariffs() = onAppsSdk { sdk ->
        val transit = sdk.transitDataProvider()
        val communities = transit.getAllCommunities().data
        assertEquals(listOf("VOR"), communities.map { it.id().value() })
        val tariffs = transit.getCommunityTariffs(communities[0].id(), Page.create(5)).data.items
        assertEquals("Standard VOR", transit.getTariff(tariffs.single().tariffId()).data.name())
        assertEquals(NotFound, transit.getCommunity(CommunityId.create("XYZ")).cause)
        assertEquals(listOf("VOR"), transit.getAllRegionsConfigs().data.map { it.id })
        assertEquals(backend.sdkAccount.regions["VOR"], transit.getRegionConfig("VOR").getOrThrow().timeZone)
        assertTrue(transit.getRegionConfig("XYZ").isFailure)
    }

    /** Companions and their passes are kept by the stand-in; a deleted companion can't be had any more. */
    @Test
    fun companionsAndTheirPassesLiveInTheBackend() = onAppsSdk { sdk ->
        val companions = sdk.getCompanionManager()
        val dog = companions.createCompanion(CompanionDraft.Dog("Bello")).getOrThrow()
        companions.updateCompanion(dog.id, CompanionDraft.Dog("Rex")).getOrThrow()
        assertEquals("Rex", backend.sdkAccount.companions.getValue(anna).single()["displayName"].asString)
        assertEquals(listOf("Rex"), companions.getCompanions().getOrThrow().map { it.displayName })

        val pass = companions.passManager.createCompanionPass(dog.id, TariffPass.ofInternal(null, TariffId.create("VOR-standard"), ClassLevel.SECOND, null, null, null)).getOrThrow()
        assertEquals(listOf(pass.id()), companions.getCompanions().getOrThrow().single().passes.map { it.id() })

        companions.deleteCompanion(dog.id).getOrThrow()
        assertTrue(backend.sdkAccount.companions.getValue(anna).isEmpty())
        assertTrue(companions.passManager.getCompanionPasses(dog.id).isFailure)
    }

    /** A customer-care request reaches the stand-in; the backend's info is read. */
    @Test
    fun customerCareRequestAndInfoReachTheBackend() = onAppsSdk { sdk ->
        assertEquals(CustomerCareResult.Success, sdk.getCustomerCareProvider().send(CustomerCareRequest.Generic(Email("anna@example.com"), "Card lost", mapOf("app" to "ts"), "card")))
        val stored = backend.sdkAccount.customerCareRequests.single()
        assertEquals(listOf("generic", "Card lost", anna), listOf("type", "comment", "userId").map { stored[it].asString })
        assertTrue(sdk.infoProvider().getInfo() is ApiResult.Success)
    }

    /** A signed request for the app's own call is answered for Anna; her token is exchanged at the token service for the migration to OpenID Connect. */
    @Test
    fun signedRequestAndOpenIdConnectMigration() = onAppsSdk { sdk ->
        val template = sdk.getRequestBuilder().buildWithValidCredentials(ResourcePath("v1/users/me"), UrlQueryParams(listOf(UrlQueryParam("lang", "de"))))
        assertEquals("${backend.baseUrl}api/smartjourney/v1/users/me?lang=de", template.url)
        val request = okhttp3.Request.Builder().url(template.url).apply { template.headers.forEach { (k, v) -> header(k, v) } }.build()
        assertTrue(OkHttpClient().newCall(request).execute().use { it.code == 200 && it.body!!.string().contains(anna) })

        val tokens = backend.app.accessTokens.values.count { it == anna }
        sdk.getDeviceId()
        sdk.getOpenIDConnectMigrationSupport().prepareTokenToOpenIDConnectMigration(ClientId("ts"), java.net.URL("${backend.baseUrl}sts/oauth2/"))
        kotlinx.coroutines.withTimeout(10_000) { while (backend.app.accessTokens.values.count { it == anna } == tokens) kotlinx.coroutines.delay(50) }
        // The app's session is not one of OpenID Connect yet, so its old token is kept.
        assertEquals(OpenIDConnectMigrationSupport.ClearTokenError.MissingOIDCSession, sdk.getOpenIDConnectMigrationSupport().clearOldTokenFollowingMigration().exceptionOrNull())
    }

    /** The SDK's error mapping on the app's instance: an unknown id, a token the stand-in no longer knows and an unreachable backend each give their own error result. */
    @Test
    fun errorsMapToTheSdksErrorResults() = onAppsSdk { sdk ->
        val payments = sdk.user
        assertEquals(NotFound, payments.setActivePaymentProfile(PaymentProfileId.create("P-none")).cause)
        // The app's own calls settle first, so the next call is the first to meet the dropped token.
        do { val seen = backend.requests.size; Thread.sleep(500) } while (backend.requests.size != seen)
        backend.app.accessTokens.values.removeIf { it == anna }
        assertEquals(AuthError, payments.getPaymentProfiles().cause)
        backend.stop()
        assertTrue(payments.getPaymentProfiles().cause is NetworkError)
    }

    /** The be-out status of a tracker comes from the stand-in: in since check-in, then out with its countdown (the app's check-in leaves be-out off, so its SDK never polls). */
    @Test
    fun beOutStatusOfATrackerComesFromTheBackend() = runBlocking {
        closedTracker("t1", 5)
        val port = BeOutHttpAdapterImpl(adapterRetrofit())
        assertEquals(BeOutInOutStatus.`in`, port.fetchBeOutStatus("t1").status)

        backend.sdkAccount.beOut("t1", "out", 90_000)
        val out = port.fetchBeOutStatus("t1")
        assertEquals(listOf(BeOutInOutStatus.out, 90_000L, "t1"), listOf(out.status, out.countdownDuration.toMillis(), out.trackerId.value()))
    }

    /** Login without a token (the app's SDK has a token of the app's): the app's token is exchanged at the token service for the SDK's own; a spent one is refused. */
    @Test
    fun openIdConnectLoginExchangesTheAppToken() {
        val stsUrl = "${backend.baseUrl}sts/oauth2/"
        val storage = OidcTokenStorage(AndroidSharedPreferencesProvider(context))
        val provider = TokenProviderImpl(
            parameters.copy(authorizationStyle = OpenIdConnectAuthorizationStyle(ClientId("ts"), java.net.URL(stsUrl))),
            storage, OidcTokenRepository(adapterRetrofit().newBuilder().baseUrl(stsUrl).build()), CoroutineScope(Dispatchers.IO),
        )
        val results = LinkedBlockingQueue<Any>()
        val listener = object : TokenValidationListener {
            override fun onValidating(subjectToken: SubjectToken) = Unit
            override fun onSuccess(tokenExpiry: TokenExpiry) { results += tokenExpiry }
            override fun onFailure(error: OpenIdConnectAuthError) { results += error }
        }
        val login = OpenIdUnauthorizedContext("device-1", provider)

        login.authenticateWithOpenIdConnect(SubjectToken(token, SubjectToken.Type.ACCESS_TOKEN, IdPHint("ts")), listener)
        assertTrue(results.poll(5, SECONDS) is TokenExpiry)
        assertEquals(anna, backend.app.accessTokens[storage.getAuthorizationToken()!!.accessToken])
        login.authenticateWithOpenIdConnect(SubjectToken("spent", SubjectToken.Type.ACCESS_TOKEN, IdPHint("ts")), listener)
        assertEquals(OpenIdConnectAuthError.Type.INVALID_GRANT, (results.poll(5, SECONDS) as OpenIdConnectAuthError).type)
    }

    private val token by lazy { backend.app.issueTokens(anna)["access_token"] as String }
    private val parameters by lazy {
        ZalririxSdkParameters(AppDomain.of("ts"), AppName.of("ts"), "${backend.baseUrl}api/smartjourney/", authorizationStyle = RotatingAuthorizationStyle(TokenAndHeaders(token)))
    }

    /** The authorized Retrofit as the SDK builds it (its JSON and its token interceptor), for the calls the app's SDK does not make. */
    private fun adapterRetrofit(): Retrofit {
        val storage = TokenStorageImpl(AndroidSharedPreferencesProvider(context))
        storage.onTokenUpdated(UserAuthorizationToken.create(token), Instant.ofEpochMilli(0L))
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthorizationInterceptor(storage, HttpRequestConfiguration(emptyMap(), parameters.authorizationStyle))).build()
        return Retrofit.Builder().baseUrl(parameters.zalririxServerUrl).client(client)
            .addConverterFactory(SerializerRegistry.json.asConverterFactory("application/json".toMediaType())).build()
    }

    /** Station lookup on the SDK built as the app builds it: switched off, the SDK is not ready for that reason; switched on again, no longer. */
    @Test
    fun stationLookupSwitchesOffAndOn() {
        shadowOf(context).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(context.getSystemService(android.location.LocationManager::class.java)).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true)
        shadowOf(context).setComponentNameAndServiceForBindService(android.content.ComponentName(context, com.zalririx.sdk.internal.services.tracking.TrackingServiceImpl::class.java), null)
        // A fresh process: no SDK an earlier test built.
        ZalririxSdkFactory.sdkInstance = null
        SdkComponentHolder.component = null
        val sdk = zalririxSdkBuilder(context) {
            appDomain(parameters.appDomain); appName(parameters.appName)
            apiBaseUrl(ApiBaseUrl(java.net.URL(parameters.zalririxServerUrl))); authorizationStyle(parameters.authorizationStyle)
        }.build()
        var state: SdkState? = null
        val watch = CoroutineScope(Dispatchers.IO).launch { sdk.journeyTracking().sdkState().collect { state = it } }
        fun lookupOff() = (state as? SdkState.NotReady)?.reasons?.contains(STATION_LOOKUP_DISABLED) == true
        fun waitFor(done: () -> Boolean): Boolean {
            val end = System.currentTimeMillis() + 20_000
            while (!done() && System.currentTimeMillis() < end) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }
            return done()
        }

        assertNull(sdk.setStationLookupEnabled(false))
        assertTrue("state $state", waitFor { lookupOff() })
        assertNull(sdk.setStationLookupEnabled(true))
        assertTrue("state $state", waitFor { !lookupOff() })
        watch.cancel()
        runBlocking { sdk.tearDown() }
    }
}
