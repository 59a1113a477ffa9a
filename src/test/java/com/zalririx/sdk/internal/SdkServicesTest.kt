package com.zalririx.sdk.internal

import arrow.core.Either
import backend.StubBackend
import backend.sdk.SdkBackendState
import backend.sdk.sdk
import backend.sdk.sdkAccount
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.customerCare.CustomerCareRequest
import com.zalririx.sdk.api.domains.customerCare.CustomerCareResult
import com.zalririx.sdk.api.domains.user.Email
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken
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
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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

    private val unconfined = object : DispatcherProvider {
        override fun getMain() = Dispatchers.Unconfined
        override fun getIo() = Dispatchers.Unconfined
        override fun getDefault() = Dispatchers.Unconfined
    }
}
