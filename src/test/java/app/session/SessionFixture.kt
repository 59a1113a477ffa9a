/*
 * Builds the whole account stack once, in the constructor, against a StubBackend that it then
 * owns. Tests sign in through signIn or loginAnna, use await to wait on view-model LiveData, and
 * call close at the end to close the database and stop the backend.
 */
package app.session

import app.core.DeviceInfoProvider
import app.core.FlavorConfig
import app.core.GsonHolder
import app.core.ServerClock
import app.data.storage.DataBaseHelper
import app.data.storage.ImageFileStorage
import at.talrerix.ts.data.local.MainDB
import at.talrerix.ts.data.remote.error.TsErrorCallAdapterFactory
import at.talrerix.ts.data.utils.sharedPreferences.SharedPreferencesStore
import backend.StubBackend
import cache.WebResponseCache
import config.AppStage
import di.modules.DatabaseModule
import interceptor.PreferencesInterceptor
import interceptor.RefreshInterceptor
import keystore.AndroidKeyStoreStandIn
import android.os.Looper
import androidx.lifecycle.LiveData
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The account jobs' parts as the app joins them (the interceptors, converters and error mapping of
 * NetworkModule, the preferences, database and session handler), against the backend stand-in.
 */
internal class SessionFixture(val backend: StubBackend = StubBackend().start()) {
    val context = RuntimeEnvironment.getApplication()
    val prefs: SharedPreferencesStore
    val db: MainDB
    val retrofit: Retrofit
    val dataBaseHelper: DataBaseHelper
    val webResponseCache = WebResponseCache(context)
    val sessionHandler: SessionHandler

    init {
        System.setProperty(AppStage.BACKEND_URL_SETTING, backend.baseUrl)
        AndroidKeyStoreStandIn.install()
        prefs = SharedPreferencesStore(context)
        db = DatabaseModule().provideDatabase(context)
        val client = OkHttpClient.Builder()
            .addInterceptor(PreferencesInterceptor(prefs))
            .addInterceptor(RefreshInterceptor(context, prefs))
            .build()
        // Retrofit asks the converter factories in the order they are added, so the scalars
        // converter gets the first chance at a type and Gson handles the rest.
        retrofit = Retrofit.Builder().baseUrl(backend.baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))
            .addCallAdapterFactory(TsErrorCallAdapterFactory())
            .client(client).build()
        dataBaseHelper = DataBaseHelper(
            db.favoriteInfoCardDao(), db.ticketInfoCardDao(), db.kkmsDiscountCardDao(), db.discountCardDao(),
            db.searchHistoryDao(), db.userAddedDiscountCardDao(), ImageFileStorage(context), context,
        )
        // Each api() call takes its interface type from the SessionHandler parameter it fills.
        sessionHandler = SessionHandler(
            api(), api(), api(), prefs, dataBaseHelper, DeviceInfoProvider(context), webResponseCache,
            db.userAddedDiscountCardDao(), ServerClock(prefs),
        )
    }

    inline fun <reified T> api(): T = retrofit.create(T::class.java)

    /** Signs in on the stand-in's sign-in page as the custom tab would; returns where it redirects. */
    fun signIn(email: String, password: String): Pair<Int, String?> {
        val form = FormBody.Builder()
            .add("client_id", FlavorConfig.appId)
            .add("redirect_uri", FlavorConfig.deepLinkScheme)
            .add("username", email)
            .add("password", password)
            .build()
        val request = Request.Builder().url(backend.baseUrl + "auth/realms/customer/protocol/openid-connect/auth").post(form).build()
        // Redirects are not followed, so the result is the sign-in response's own status and
        // Location header. When the sign-in succeeds, that header is the redirect carrying the
        // code.
        return OkHttpClient.Builder().followRedirects(false).build().newCall(request).execute()
            .use { it.code to it.header("Location") }
    }

    /** Lets the main looper run (view models work on it) until [data] holds a value that [done] accepts. */
    fun <T> await(data: LiveData<T>, done: (T?) -> Boolean): T? {
        val end = System.currentTimeMillis() + 10_000
        // Each pass runs the main looper's pending tasks, then tests the value, then sleeps 10 ms;
        // this repeats until the ten-second limit passes.
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            data.value.let { if (done(it)) return it }
            // On timeout, check throws IllegalStateException with the last value seen.
            check(System.currentTimeMillis() < end) { "no such value: ${data.value}" }
            Thread.sleep(10)
        }
    }

    /** The stand-in user's login, as SessionHandlerTest walks it through the sign-in page. */
    fun loginAnna() = kotlinx.coroutines.runBlocking {
        sessionHandler.loginAnonymousUser()
        // Everything after the first "code=" in the redirect is used as the code; a missing
        // Location header fails here on !!.
        val code = signIn("anna@example.com", "anna-secret").second!!.substringAfter("code=")
        sessionHandler.login(code, at.talrerix.ts.data.models.user.LoginData())
    }

    fun close() {
        // The database is closed before the backend is stopped; call this once per fixture.
        db.close()
        backend.stop()
    }
}
