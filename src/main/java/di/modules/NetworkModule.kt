package di.modules

import android.content.Context
import app.core.DevSettings
import app.core.GsonHolder
import app.core.RequestFactory
import app.data.remote.AuthApi
import app.data.remote.DebugApi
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
import b8.c0_2
import cache.WebResponseCache
import converter.AppConverterFactory
import interceptor.AppContextInterceptor
import interceptor.DebugInterceptor
import interceptor.PreferencesInterceptor
import interceptor.RefreshInterceptor
import interceptor.WebResponseCacheInterceptor
import logging.AppLogger
import okhttp3.Cache
import retrofit2.Retrofit
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class NetworkModule {

    fun provideHttpClient(
        context: Context,
        sharedPref: AppPreferences,
        refreshInterceptor: RefreshInterceptor,
        webResponseCache: WebResponseCache
    ): ka.o_2 {

        // A fixed pool of 20 threads backs the dispatcher. Calls beyond that wait for a free
        // thread.
        val threadPool = Executors.newFixedThreadPool(20)
        val dispatcher = ka.k_2(threadPool)
        dispatcher.j(100)
        dispatcher.k(30)

        val clientBuilder = ka.o_2.a_2()
            .e(30, TimeUnit.SECONDS)
            .K(30, TimeUnit.SECONDS)
            .L(30, TimeUnit.SECONDS)
            .a(AppContextInterceptor(context, sharedPref))
            .a(PreferencesInterceptor(sharedPref))
            .a(refreshInterceptor)
            .a(WebResponseCacheInterceptor(webResponseCache))
            .f(dispatcher)

        // The disk cache is created only when the build is not a debug build. The size is 50 *
        // 1024 * 1024 = 52,428,800 bytes.
        if (!DevSettings.isDebugBuild) {
            val cacheSize = (50 * 1024 * 1024).toLong()
            val cache = Cache(context.cacheDir, cacheSize)
            clientBuilder.c(cache)
        }

        // This flag is checked separately from the one above. A build that is neither debug nor
        // release gets both the disk cache and these debug-only additions.
        if (!DevSettings.isReleaseBuild) {
            clientBuilder.a(DebugInterceptor(sharedPref))
            clientBuilder.a(
                C4.c_2.a_2(context).c(C4.b_2(context, false)).e(250000L)
                    .f(c0_2.d())
                    .d(false)
                    .a(false).b()
            )
            // Log lines go through AppLogger, at BASIC level.
            val logger = ya.a_2.b_2 { message -> AppLogger.log(message) }
            val loggingInterceptor = ya.a_2(logger)
            loggingInterceptor.b(ya.a_2.a_3.BASIC)
            clientBuilder.a(loggingInterceptor)
        }

        return clientBuilder.b()
    }

    fun provideSessionStore(sharedPref: AppPreferences): RequestFactory = RequestFactory(sharedPref)

    /**
     * provideHttpClient takes this instance as a parameter, so it is the one installed on the
     * client.
     */
    fun provideRefreshInterceptor(sharedPref: AppPreferences, context: Context) = RefreshInterceptor(context, sharedPref)

    /**
     * The base URL is read once, when this is built. A later change of app stage does not affect
     * an existing Retrofit.
     */
    fun provideRetrofit(okHttpClient: ka.o_2, sharedPref: AppPreferences): Retrofit {
        // Retrofit tries converter factories in the order they are registered, so
        // AppConverterFactory sees only types the earlier two do not handle.
        return Retrofit.Builder()
            .addConverterFactory(Ha.k_2.f())
            .addConverterFactory(Fa.a_2.f(GsonHolder.gson))
            .addConverterFactory(AppConverterFactory())
            .addCallAdapterFactory(TsErrorCallAdapterFactory())
            .baseUrl(sharedPref.getAppStage().getBaseUrl())
            .client(okHttpClient).build()
    }

    /**
     * All these APIs share one Retrofit, and with it the same base URL and client.
     */
    fun provideDebugApi(retrofit: Retrofit): DebugApi = retrofit.create(DebugApi::class.java)
    fun provideOrderApi(retrofit: Retrofit): OrderApi = retrofit.create(OrderApi::class.java)
    fun provideDomainApi(retrofit: Retrofit): DomainApi = retrofit.create(DomainApi::class.java)
    fun provideInfoCardApi(retrofit: Retrofit): InfoCardApi = retrofit.create(InfoCardApi::class.java)
    fun provideInfocardApi(retrofit: Retrofit): InfocardApi = retrofit.create(InfocardApi::class.java)
    fun provideAuthApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)
    fun provideLocalesApi(retrofit: Retrofit): LocalesApi = retrofit.create(LocalesApi::class.java)
    fun provideSessionApi(retrofit: Retrofit): SessionApi = retrofit.create(SessionApi::class.java)
    fun provideShoppingCartApi(retrofit: Retrofit): ShoppingCartApi = retrofit.create(ShoppingCartApi::class.java)
    fun provideSmartJourneyApi(retrofit: Retrofit): SmartJourneyApi = retrofit.create(SmartJourneyApi::class.java)
    fun provideTravelActionApi(retrofit: Retrofit): TravelActionApi = retrofit.create(TravelActionApi::class.java)
    fun provideUserDataApi(retrofit: Retrofit): UserDataApi = retrofit.create(UserDataApi::class.java)


    companion object {
    }
}
