/*
 * Builds the single OkHttpClient and Retrofit and creates every API interface from them.
 * provideHttpClient takes the RefreshInterceptor provided below and the WebResponseCache from
 * DatabaseModule, and adds its interceptors in a fixed order. provideRetrofit then wraps that
 * client with converters, the error call adapter and a base URL read from preferences. Each API
 * provider is a singleton made from that one Retrofit, so all calls share the same dispatcher,
 * timeouts, interceptors and disk cache.
 */
package di.modules

import android.content.Context
import app.core.DevSettings
import app.core.GsonHolder
import app.core.RequestFactory
import app.data.remote.AuthApi
import app.data.remote.DebugApi
import cache.CacheCleaner
import app.data.remote.DomainApi
import app.data.remote.InfoCardApi
import app.data.remote.InfocardApi
import app.data.remote.LocalesApi
import app.data.remote.OrderApi
import app.data.remote.SessionApi
import app.data.remote.ShoppingCartApi
import app.data.remote.SmartJourneyApi
import app.data.remote.TravelActionApi
import app.data.remote.UserDataApi
import at.talrerix.ts.data.remote.error.TsErrorCallAdapterFactory
import at.talrerix.ts.data.utils.sharedPreferences.AppPreferences
import cache.WebResponseCache
import converter.AppConverterFactory
import interceptor.AppContextInterceptor
import interceptor.DebugInterceptor
import interceptor.PreferencesInterceptor
import interceptor.RefreshInterceptor
import interceptor.WebResponseCacheInterceptor
import logging.AppLogger
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.Retrofit
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideHttpClient(
        context: Context,
        sharedPref: AppPreferences,
        refreshInterceptor: RefreshInterceptor,
        webResponseCache: WebResponseCache
    ): OkHttpClient {

        val threadPool = Executors.newFixedThreadPool(20)
        val dispatcher = Dispatcher(threadPool)
        // These limits apply to asynchronous calls. Up to 100 calls, with at most 30 per host, may
        // be handed to the pool, but the pool has only 20 threads. Calls past 20 wait in the
        // executor's queue rather than running at once.
        dispatcher.maxRequests = 100
        dispatcher.maxRequestsPerHost = 30

        // Application interceptors run in the order they are added. Each request passes through
        // the context, preferences, refresh and response-cache interceptors, and then through any
        // debug interceptors added below.
        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(AppContextInterceptor(context, sharedPref))
            .addInterceptor(PreferencesInterceptor(sharedPref))
            .addInterceptor(refreshInterceptor)
            .addInterceptor(WebResponseCacheInterceptor(webResponseCache))
            .dispatcher(dispatcher)

        // The disk cache in the app cache directory is 50 × 1024 × 1024 = 52,428,800 bytes. It is
        // attached only on non-debug builds, and each one is added to CacheCleaner.caches.
        if (!DevSettings.isDebugBuild) {
            val cacheSize = (50 * 1024 * 1024).toLong()
            val cache = Cache(context.cacheDir, cacheSize)
            clientBuilder.cache(cache)
            CacheCleaner.caches += cache
        }

        // Release builds skip this block. A build that is neither debug nor release gets both the
        // disk cache and these interceptors.
        if (!DevSettings.isReleaseBuild) {
            clientBuilder.addInterceptor(DebugInterceptor(sharedPref))
            // Chucker keeps bodies of up to 250,000 bytes, redacts no headers, doesn't read
            // response bodies on its own and adds no launcher shortcut.
            clientBuilder.addInterceptor(
                ChuckerInterceptor.Builder(context).collector(ChuckerCollector(context, false)).maxContentLength(250000L)
                    .redactHeaders(emptySet())
                    .alwaysReadResponseBody(false)
                    .createShortcut(false).build()
            )
            // BASIC level sends only the request and response lines to AppLogger, without headers
            // or bodies.
            val logger = HttpLoggingInterceptor.Logger { message -> AppLogger.log(message) }
            val loggingInterceptor = HttpLoggingInterceptor(logger)
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
            clientBuilder.addInterceptor(loggingInterceptor)
        }

        return clientBuilder.build()
    }

    @Provides
    @Singleton
    fun provideSessionStore(sharedPref: AppPreferences): RequestFactory = RequestFactory(sharedPref)

    /**
     * Singleton, so this is the same RefreshInterceptor instance that provideHttpClient adds to
     * the client.
     */
    @Provides
    @Singleton
    fun provideRefreshInterceptor(sharedPref: AppPreferences, context: Context) = RefreshInterceptor(context, sharedPref)

    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, sharedPref: AppPreferences): Retrofit {
        // Retrofit tries converter factories in the order added: scalars first, then Gson with the
        // shared GsonHolder instance, then AppConverterFactory. The base URL is read once, when
        // this singleton is built, so a later change to appStage does not reach this Retrofit.
        return Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))
            .addConverterFactory(AppConverterFactory())
            .addCallAdapterFactory(TsErrorCallAdapterFactory())
            .baseUrl(sharedPref.appStage.baseUrl)
            .client(okHttpClient).build()
    }

    @Provides
    @Singleton
    fun provideDebugApi(retrofit: Retrofit): DebugApi = retrofit.create(DebugApi::class.java)
    @Provides
    @Singleton
    fun provideOrderApi(retrofit: Retrofit): OrderApi = retrofit.create(OrderApi::class.java)
    @Provides
    @Singleton
    fun provideDomainApi(retrofit: Retrofit): DomainApi = retrofit.create(DomainApi::class.java)
    @Provides
    @Singleton
    fun provideInfoCardApi(retrofit: Retrofit): InfoCardApi = retrofit.create(InfoCardApi::class.java)
    @Provides
    @Singleton
    fun provideInfocardApi(retrofit: Retrofit): InfocardApi = retrofit.create(InfocardApi::class.java)
    @Provides
    @Singleton
    fun provideAuthApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)
    @Provides
    @Singleton
    fun provideLocalesApi(retrofit: Retrofit): LocalesApi = retrofit.create(LocalesApi::class.java)
    @Provides
    @Singleton
    fun provideSessionApi(retrofit: Retrofit): SessionApi = retrofit.create(SessionApi::class.java)
    @Provides
    @Singleton
    fun provideShoppingCartApi(retrofit: Retrofit): ShoppingCartApi = retrofit.create(ShoppingCartApi::class.java)
    @Provides
    @Singleton
    fun provideSmartJourneyApi(retrofit: Retrofit): SmartJourneyApi = retrofit.create(SmartJourneyApi::class.java)
    @Provides
    @Singleton
    fun provideTravelActionApi(retrofit: Retrofit): TravelActionApi = retrofit.create(TravelActionApi::class.java)
    @Provides
    @Singleton
    fun provideUserDataApi(retrofit: Retrofit): UserDataApi = retrofit.create(UserDataApi::class.java)

}
