package di.modules

import android.content.Context
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import cache.WebResponseCache
import retrofit2.Retrofit

/** The app's Retrofit as NetworkModule builds it (client, interceptors, converters, error mapping), for tests against the stand-in. */
fun appRetrofit(context: Context, prefs: AppPreferences): Retrofit {
    val network = NetworkModule()
    return network.provideRetrofit(
        network.provideHttpClient(context, prefs, network.provideRefreshInterceptor(prefs, context), WebResponseCache(context)), prefs
    )
}
