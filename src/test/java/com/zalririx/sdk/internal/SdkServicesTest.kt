package com.zalririx.sdk.internal

import arrow.core.Either
import backend.StubBackend
import backend.sdk.SdkBackendState
import backend.sdk.sdk
import backend.sdk.sdkAccount
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.ApiBaseUrl
import com.zalririx.sdk.api.zalririxSdkBuilder
import com.zalririx.sdk.api.services.tracking.JourneyTracking.NotReadyReason.STATION_LOOKUP_DISABLED
import com.zalririx.sdk.api.services.tracking.SdkState
import com.zalririx.sdk.api.domains.companion.CompanionDraft
import com.zalririx.sdk.api.domains.pass.TariffPass
import com.zalririx.sdk.api.domains.pass.tariff.TariffId
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodsOrdering
import com.zalririx.sdk.api.domains.user.payment.PaymentProviderType
import com.zalririx.sdk.api.error.PaymentMethodNotFoundError
import com.zalririx.sdk.api.error.PaymentProfileAlreadyExistsError
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.api.oidc.OpenIDConnectMigrationSupport
import com.zalririx.sdk.api.oidc.OpenIdConnectSession
import com.zalririx.sdk.api.oidc.IdPHint
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.api.oidc.TokenExpiry
import com.zalririx.sdk.api.oidc.TokenValidationListener
import com.zalririx.sdk.api.services.beout.BeOutInOutStatus
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodExpiryRest
import com.zalririx.sdk.internal.services.beout.BeOutHttpAdapterImpl
import com.zalririx.sdk.api.domains.customerCare.CustomerCareRequest
import com.zalririx.sdk.api.domains.customerCare.CustomerCareResult
import com.zalririx.sdk.api.domains.user.Email
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken
import com.zalririx.sdk.api.error.AuthError
import com.zalririx.sdk.api.error.NetworkError
import com.zalririx.sdk.api.services.http.ResourcePath
import com.zalririx.sdk.api.services.http.UrlQueryParam
import com.zalririx.sdk.api.services.http.UrlQueryParams
import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken
import com.zalririx.sdk.internal.domains.user.payment.PaymentProfileIdRest
import com.zalririx.sdk.api.error.NotFound
import com.zalririx.sdk.api.http.RotatingAuthorizationStyle
import com.zalririx.sdk.api.http.TokenAndHeaders
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.TransitDataProvider
import com.zalririx.sdk.api.services.tracking.domain.CommunityIdRest
import com.zalririx.sdk.api.domains.Community
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseInternal
import com.zalririx.sdk.internal.adapters.json.pass.TariffPassRest
import com.zalririx.sdk.internal.domains.AppDomain
import com.zalririx.sdk.internal.domains.pass.tariff.TariffIdRest
import com.zalririx.sdk.internal.domains.user.OriginalCommunityId
import com.zalririx.sdk.internal.domains.AppName
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.Date

/** The SDK's account calls (customer care, info, history, transit data, user and passes) through its own adapters against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SdkServicesTest {
    private val backend = StubBackend().start()
    private val userId = backend.app.newUser(registered = true).id
    private val token = backend.app.issueTokens(userId)["access_token"] as String
    private val context = RuntimeEnvironment.getApplication()
    private val parameters = ZalririxSdkParameters(
        AppDomain.of("ts"), AppName.of("ts"), "${backend.baseUrl}api/smartjourney/",
        authorizationStyle = RotatingAuthorizationStyle(TokenAndHeaders(token)),
    )

    /** The authorized Retrofit as the SDK builds it: its JSON and its token interceptor. */
    private val retrofit: Retrofit = run {
        val storage = TokenStorageImpl(AndroidSharedPreferencesProvider(context))
        storage.onTokenUpdated(UserAuthorizationToken.create(token), Instant.ofEpochMilli(0L))
        val client = OkHttpClient.Builder()
            .addInterceptor(AuthorizationInterceptor(storage, HttpRequestConfiguration(emptyMap(), parameters.authorizationStyle))).build()
        Retrofit.Builder().baseUrl(parameters.zalririxServerUrl).client(client)
            .addConverterFactory(SerializerRegistry.json.asConverterFactory("application/json".toMediaType())).build()
    }

    @After
    fun stop() = backend.stop()

    private fun closedTracker(id: String, minutesAgo: Long) {
        val at = Date(System.currentTimeMillis() - minutesAgo * 60_000)
        backend.sdk.trackers[id] = SdkBackendState.Tracker(
            id, userId, "zvv", "8503000", "Zürich HB", "tt-$id", Date(at.time - 600_000), emptyList(), false, null, checkedOutAt = at,
        )
    }

    @Test
    fun customerCareRequestReachesTheBackend() = runBlocking {
        val provider = CustomerCareProviderImpl(CustomerCareService(retrofit))
        val result = provider.send(CustomerCareRequest.Generic(Email("a@b.ch"), "Card lost", mapOf("app" to "ts"), "card"))

        assertEquals(CustomerCareResult.Success, result)
        val stored = backend.sdkAccount.customerCareRequests.single()
        assertEquals("generic", stored["type"].asString)
        assertEquals("Card lost", stored["comment"].asString)
    }

    @Test
    fun infoComesFromTheBackend() = runBlocking {
        val info = InfoServiceImpl(ZalririxApiClient(context, retrofit.newBuilder().baseUrl("${parameters.zalririxServerUrl}v1/").build(), parameters), AsyncDataRunner(CoroutineScope(Dispatchers.Unconfined), unconfined))
        assertTrue(info.getInfo() is ApiResult.Success)
    }

    /** Journeys and transactions are the user's closed trackers, a page at a time; an unknown id maps to NotFound. */
    @Test
    fun historyPagesJourneysAndTransactions() = runBlocking {
        closedTracker("t1", 60)
        closedTracker("t2", 30)
        val history = HistoricalDataProviderImpl2(TransactionHttpClient(retrofit), TrackerApiClient(retrofit), JourneyQueryOptionsApplier())
        val all = HistoricalDataProvider.JourneyQueryOptions(includeEmptyJourneys = true)

        val first = history.getJourneyV3s(Page.create(1), all) as ApiResult.Success
        assertEquals(listOf("t2"), first.data.items.map { it.trackerId })
        val second = history.getJourneyV3s(first.data.nextPage!!, all) as ApiResult.Success
        assertEquals(listOf("t1"), second.data.items.map { it.trackerId })
        assertEquals(0, (history.getJourneyV3s(Page.create(10)) as ApiResult.Success).data.items.size)

        val transaction = history.getTransactionById("T-t1") as ApiResult.Success
        assertEquals(backend.sdkAccount.fareCents, transaction.data.amount())
        assertEquals(NotFound, (history.getJourneyV3ById("J-none") as ApiResult.Failure).cause)
    }

    /** Communities and tariffs come from the backend; through the callback API an unknown community reaches onNotFound. */
    @Test
    fun transitDataReadsCommunitiesAndTariffs() = runBlocking {
        val preview = PreviewTransitDataAdapter(TariffHttpApi(retrofit), CommunityHttpApi(retrofit))
        val transit = RegionTransitDataProvider(
            object : RegionConfigHttpAdapter {
                override suspend fun getRegionConfig(id: String) = throw UnsupportedOperationException()
                override suspend fun getRegionConfigs() = throw UnsupportedOperationException()
            },
            preview, AsyncDataRunner(CoroutineScope(Dispatchers.Unconfined), unconfined),
        )

        val communities = (transit.getAllCommunities() as ApiResult.Success).data
        assertEquals(listOf("VOR"), communities.map { it.id().value() })
        val tariffs = (transit.getCommunityTariffs(communities[0].id(), Page.create(5)) as ApiResult.Success).data.items
        assertEquals("Standard VOR", (transit.getTariff(tariffs.single().tariffId()) as ApiResult.Success).data.name())

        val notFound = java.util.concurrent.CountDownLatch(1)
        transit.getCommunity(CommunityIdRest("XYZ"), object : TransitDataProvider.GetCommunityDispatcher {
            override fun onResult(result: Community) = Unit
            override fun onNotFound() = notFound.countDown()
            override fun onAuthError() = Unit
            override fun onNetworkError(cause: java.io.IOException) = Unit
            override fun onServerError() = Unit
            override fun onUnknownError(cause: Exception) = Unit
        })
        assertTrue(notFound.await(5, java.util.concurrent.TimeUnit.SECONDS))
    }

    /** The user adapter writes and reads passes and details in the backend; a second original community is refused with its code. */
    @Test
    fun userAdapterKeepsPassesAndDetails() = runBlocking {
        val user = PushTokenService(retrofit)
        val pass = TariffPassRest(null, TariffIdRest("VOR-standard"), ClassLevel.SECOND, null, null, null)

        val created = (user.createPass(pass) as Either.Right).value
        assertEquals(listOf(created.id), (user.load(Page.create(10)) as Either.Right).value.items.map { it.id })
        assertEquals(Unit, (user.delete(created.id!!) as Either.Right).value)
        assertEquals(ErrorResponseInternal.Kind.NOT_FOUND_ERROR, (user.delete(created.id!!) as Either.Left).value.kind)

        val details = (user.getUserDetails() as Either.Right).value
        val updated = (user.updateUserDetails(details.copy(firstName = "Ada", lastName = "Meier")) as Either.Right).value
        assertEquals("Ada", backend.app.users.getValue(userId).firstName)
        assertEquals("Meier", updated.lastName())
        user.setOriginalCommunity(OriginalCommunityId("VOR"))
        assertEquals(33619968, (user.setOriginalCommunity(OriginalCommunityId("VOR")) as Either.Left).value.code)
    }

    /** Payment profiles and their methods are kept by the backend; a reordering naming a deleted method is refused. */
    @Test
    fun paymentProfilesAndMethodsLiveInTheBackend() = runBlocking {
        val payments = PaymentMethodService(PaymentRemoteRepository(retrofit))
        val profile = (payments.createPaymentProfile("Privat", setOf("private")) as ApiResult.Success).data
        assertEquals(PaymentProfileAlreadyExistsError, (payments.createPaymentProfile("Privat", emptySet()) as ApiResult.Failure).cause)
        assertEquals(profile.id().value(), (payments.getActivePaymentProfile() as ApiResult.Success).data.id().value())

        val twint = (payments.createPaymentMethod(profile.id(), PaymentMethodDraft.Twint("Twint", PaymentProviderType.DATATRANS)) as ApiResult.Success).data
        val visa = (payments.createPaymentMethod(profile.id(), PaymentMethodDraft.Visa("Visa", PaymentProviderType.ADYEN, PaymentMethodExpiryRest(12, 2030), "4111xxxx1111")) as ApiResult.Success).data
        val order = payments.orderPaymentMethod(profile.id(), PaymentMethodsOrdering(listOf(visa.id, twint.id))) as ApiResult.Success
        assertEquals(listOf(visa.id.value(), twint.id.value()), order.data.map { it.value() })
        assertEquals("Visa", backend.sdkAccount.paymentMethods.getValue(profile.id().value())[0]["displayName"].asString)

        assertTrue(payments.deletePaymentMethod(profile.id(), twint.id) is ApiResult.Success)
        assertEquals(PaymentMethodNotFoundError, (payments.orderPaymentMethod(profile.id(), PaymentMethodsOrdering(listOf(twint.id))) as ApiResult.Failure).cause)
    }

    /** Companions and their passes are kept by the backend; a deleted companion can't be had any more. */
    @Test
    fun companionsAndTheirPassesLiveInTheBackend() = runBlocking {
        val companions = CompanionManagerImpl(CompanionStore(), CompanionRemoteRepository(retrofit, CompanionMapper), CompanionPassManagerImpl(CompanionPassHttpAdapter(retrofit)))
        val dog = companions.createCompanion(CompanionDraft.Dog("Bello")).getOrThrow()
        companions.updateCompanion(dog.id, CompanionDraft.Dog("Rex")).getOrThrow()
        assertEquals(listOf("Rex"), companions.getCompanions().getOrThrow().map { it.displayName })

        val pass = companions.passManager.createCompanionPass(dog.id, TariffPass.ofInternal(null, TariffId.create("VOR-standard"), ClassLevel.SECOND, null, null, null)).getOrThrow()
        assertEquals(listOf(pass.id()), companions.passManager.getCompanionPasses(dog.id).getOrThrow().map { it.id() })
        assertEquals(listOf(pass.id()), companions.getCompanions().getOrThrow().single().passes.map { it.id() })
        assertEquals("Rex", backend.sdkAccount.companions.getValue(userId).single()["displayName"].asString)

        companions.deleteCompanion(dog.id).getOrThrow()
        assertTrue(companions.passManager.getCompanionPasses(dog.id).isFailure)
        assertTrue(backend.sdkAccount.companions.getValue(userId).isEmpty())
    }

    /** The be-out status of a tracker comes from the backend: in since check-in, then out with its countdown. */
    @Test
    fun beOutStatusOfATrackerComesFromTheBackend() = runBlocking {
        closedTracker("t1", 5)
        val port = BeOutHttpAdapterImpl(retrofit)
        assertEquals(BeOutInOutStatus.`in`, port.fetchBeOutStatus("t1").status)

        backend.sdkAccount.beOut("t1", "out", 90_000)
        val out = port.fetchBeOutStatus("t1")
        assertEquals(BeOutInOutStatus.out, out.status)
        assertEquals(90_000L, out.countdownDuration.toMillis())
        assertEquals("t1", out.trackerId.value())
    }

    /** Login without a token: the app's token is exchanged at the token service for the SDK's own; a spent one is refused; an old token migrates. */
    @Test
    fun openIdConnectLoginExchangesTheAppToken() {
        val stsUrl = "${backend.baseUrl}sts/oauth2/"
        val storage = OidcTokenStorage(AndroidSharedPreferencesProvider(context))
        val provider = TokenProviderImpl(
            parameters.copy(authorizationStyle = OpenIdConnectAuthorizationStyle(ClientId("ts"), java.net.URL(stsUrl))),
            storage, OidcTokenRepository(retrofit.newBuilder().baseUrl(stsUrl).build()), CoroutineScope(Dispatchers.IO),
        )
        val results = java.util.concurrent.LinkedBlockingQueue<Any>()
        val listener = object : TokenValidationListener {
            override fun onValidating(subjectToken: SubjectToken) = Unit
            override fun onSuccess(tokenExpiry: TokenExpiry) { results += tokenExpiry }
            override fun onFailure(error: OpenIdConnectAuthError) { results += error }
        }
        val login = OpenIdUnauthorizedContext("device-1", provider)

        login.authenticateWithOpenIdConnect(SubjectToken(token, SubjectToken.Type.ACCESS_TOKEN, IdPHint("ts")), listener)
        assertTrue(results.poll(5, java.util.concurrent.TimeUnit.SECONDS) is TokenExpiry)
        assertEquals(userId, backend.app.accessTokens[storage.getAuthorizationToken()!!.accessToken])

        login.authenticateWithOpenIdConnect(SubjectToken("spent", SubjectToken.Type.ACCESS_TOKEN, IdPHint("ts")), listener)
        assertEquals(OpenIdConnectAuthError.Type.INVALID_GRANT, (results.poll(5, java.util.concurrent.TimeUnit.SECONDS) as OpenIdConnectAuthError).type)

        // Migration: the old access token is exchanged the same way; it is cleared once, under an OIDC session.
        val old = TokenStorageImpl(AndroidSharedPreferencesProvider(context)).apply { onTokenUpdated(UserAuthorizationToken.create(token), Instant.ofEpochMilli(0L)) }
        val devices = DeviceIdStorage(context.getSharedPreferences("ids", 0)).apply { saveDeviceId("device-1") }
        val session = object : OpenIdConnectSession { override val user get() = throw UnsupportedOperationException(); override fun logout() = Unit }
        val migration = OidcMigrationSupport(parameters, old, storage, devices, retrofit.newBuilder().baseUrl(stsUrl).build(), session, CoroutineScope(Dispatchers.IO))
        storage.onAuthorizationChanged(false)
        migration.prepareTokenToOpenIDConnectMigration(ClientId("ts"))
        repeat(50) { if (storage.getAuthorizationToken() == null) Thread.sleep(100) }
        assertEquals(userId, backend.app.accessTokens[storage.getAuthorizationToken()!!.accessToken])
        assertTrue(migration.clearOldTokenFollowingMigration().isSuccess)
        assertEquals(OpenIDConnectMigrationSupport.ClearTokenError.MissingOldToken, migration.clearOldTokenFollowingMigration().exceptionOrNull())
    }

    /** A signed request for the app's own call: the expired OIDC token is refreshed at the token service first, and the backend answers it. */
    @Test
    fun signedRequestCarriesAFreshToken() = runBlocking {
        val stsUrl = "${backend.baseUrl}sts/oauth2/"
        val oidc = parameters.copy(authorizationStyle = OpenIdConnectAuthorizationStyle(ClientId("ts"), java.net.URL(stsUrl)))
        val storage = OidcTokenStorage(AndroidSharedPreferencesProvider(context))
        val refresh = backend.app.issueTokens(userId)["refresh_token"] as String
        storage.onTokenUpdated(OpenIdConnectAccessToken("expired", Instant.ofEpochMilli(0L), refresh, "offline_access", "Bearer"), Instant.ofEpochMilli(0L))
        val sts = OidcTokenRepository(retrofit.newBuilder().baseUrl(stsUrl).build())
        val builder = ApiRequestBuilder(context, oidc, storage, storage, RefreshableTokenLoader(storage, sts, oidc, ReceiverHolder(), CoroutineScope(Dispatchers.IO)))

        val template = builder.buildWithValidCredentials(ResourcePath("v1/users/me"), UrlQueryParams(listOf(UrlQueryParam("lang", "de"))))
        assertEquals("${parameters.zalririxServerUrl}v1/users/me?lang=de", template.url)
        val request = okhttp3.Request.Builder().url(template.url).apply { template.headers.forEach { (k, v) -> header(k, v) } }.build()
        val reply = OkHttpClient().newCall(request).execute()
        assertEquals(200, reply.code)
        assertTrue(reply.body!!.string().contains(userId))
    }

    /** The SDK's error mapping: an unknown id, a refused token and an unreachable backend each give their own error result. */
    @Test
    fun errorsMapToTheSdksErrorResults() = runBlocking {
        val payments = PaymentMethodService(PaymentRemoteRepository(retrofit))
        assertEquals(NotFound, (payments.setActivePaymentProfile(PaymentProfileIdRest("P-none")) as ApiResult.Failure).cause)
        val forged = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("accesstoken", "forged").build()) }.build()
        assertEquals(AuthError, (PaymentMethodService(PaymentRemoteRepository(retrofit.newBuilder().client(forged).build())).getPaymentProfiles() as ApiResult.Failure).cause)
        val unreachable = PaymentMethodService(PaymentRemoteRepository(retrofit.newBuilder().baseUrl("http://localhost:1/").build()))
        assertTrue((unreachable.getPaymentProfiles() as ApiResult.Failure).cause is NetworkError)
    }

    /** Station lookup on the SDK built as the app builds it: switched off, the SDK is not ready for that reason; switching it on again is accepted. */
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

        assertNull(sdk.setStationLookupEnabled(false))
        val end = System.currentTimeMillis() + 20_000
        while (!lookupOff() && System.currentTimeMillis() < end) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue("state $state", lookupOff())
        assertNull(sdk.setStationLookupEnabled(true))
        watch.cancel()
        runBlocking { sdk.tearDown() }
    }

    private val unconfined = object : DispatcherProvider {
        override fun getMain() = Dispatchers.Unconfined
        override fun getIo() = Dispatchers.Unconfined
        override fun getDefault() = Dispatchers.Unconfined
    }
}
