package di.modules

import android.content.Context
import at.talrerix.ts.data.models.user.UserTokens
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import backend.StubBackend
import cache.WebResponseCache
import retrofit2.Retrofit

/** The app's Retrofit as NetworkModule builds it (client, interceptors, converters, error mapping), for tests against the stand-in. */
fun appRetrofit(context: Context, prefs: AppPreferences): Retrofit {
    val network = NetworkModule()
    return network.provideRetrofit(
        network.provideHttpClient(context, prefs, network.provideRefreshInterceptor(prefs, context), WebResponseCache(context)), prefs
    )
}

/** Fresh tokens of [userId] from the stand-in, as the app keeps them once that user is logged in (the stand-in serves orders to their owner alone). */
fun tokensOf(backend: StubBackend, userId: String = "user-anna"): UserTokens =
    backend.app.issueTokens(userId).let { UserTokens(it["access_token"] as String, it["refresh_token"] as String, 300, 1800) }
