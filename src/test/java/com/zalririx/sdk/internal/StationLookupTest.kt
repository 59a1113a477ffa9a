/*
 * Checks station lookup by position end to end. A registered user's access token from StubBackend
 * is stored in TokenStorageImpl and also given to AuthorizationInterceptor, and the resulting
 * OkHttp client backs a Retrofit instance for AuthorizedApiService. reverseGeocode is then called
 * for two points and the ApiResult values are compared. The backend is stopped in a finally block,
 * so a failed assertion does not leave it running.
 */
package com.zalririx.sdk.internal

import backend.StubBackend
import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Instant
import com.zalririx.sdk.api.domains.user.UserAuthorizationToken
import com.zalririx.sdk.api.http.RotatingAuthorizationStyle
import com.zalririx.sdk.api.http.TokenAndHeaders
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import result.ApiResult

@RunWith(RobolectricTestRunner::class)
class StationLookupTest {

    /** A position near the stand-in's stations gives those stations, nearest first; a far one gives none. */
    @Test
    fun nearbyStationsComeFromThePosition() {
        val backend = StubBackend().start()
        try {
            // The token map is untyped, so the access token is cast to String. The same string is
            // put into storage and into the interceptor's header style.
            val token = backend.app.issueTokens(backend.app.newUser(registered = true).id)["access_token"] as String
            val storage = TokenStorageImpl(AndroidSharedPreferencesProvider(RuntimeEnvironment.getApplication()))
            storage.onTokenUpdated(UserAuthorizationToken.create(token), Instant.ofEpochMilli(0L))
            val client = OkHttpClient.Builder()
                .addInterceptor(AuthorizationInterceptor(storage, HttpRequestConfiguration(emptyMap(), RotatingAuthorizationStyle(TokenAndHeaders(token)))))
                .build()
            // Retrofit needs a base URL ending in a slash; backend.baseUrl already ends in one, so
            // the service's relative paths resolve under api/smartjourney/.
            val retrofit = Retrofit.Builder().baseUrl("${backend.baseUrl}api/smartjourney/").client(client)
                .addConverterFactory(SerializerRegistry.json.asConverterFactory("application/json".toMediaType()))
                .build()
            val stations = AuthorizedApiService(retrofit)

            val near = runBlocking { stations.reverseGeocode(GeoJsonPoint.create(16.3757, 48.1851), AdditionalCommunityFlag()) }
            // The cast fails the test with a ClassCastException on any other result. The smart
            // cast also lets the next assertion read near.value without casting again.
            val names = (near as ApiResult.Success).value.map { it.name() }
            // Only the first two names are compared, so more stations listed after them do not
            // fail the test.
            assertEquals(listOf("Hauptbahnhof", "Südtiroler Platz"), names.take(2))
            assertEquals("VOR", near.value[0].communities()[0].value())

            val far = runBlocking { stations.reverseGeocode(GeoJsonPoint.create(14.0, 47.0), AdditionalCommunityFlag()) }
            assertEquals(emptyList<Any>(), (far as ApiResult.Success).value)
        } finally {
            backend.stop()
        }
    }
}
