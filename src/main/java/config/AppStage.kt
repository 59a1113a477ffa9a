package config

/**
 * The backend stages the app can talk to. On this machine a stage reaches the backend that the
 * setting `ts.backend.url.<STAGE>` (a system property) names, else the one `ts.backend.url` names,
 * by default the stand-in on localhost; the stage still decides the headers and names the app sends.
 */
enum class AppStage(val a11nHeaderValue: String? = null, val username: String = "", val password: String = "") {
    DEVA,
    REFB,
    YVORP,
    PRODZ;

    val baseUrl: String
        get() = (System.getProperty("$BACKEND_URL_SETTING.$name") ?: System.getProperty(BACKEND_URL_SETTING) ?: DEFAULT_BACKEND_URL).let { if (it.endsWith("/")) it else "$it/" }

    companion object {
        const val BACKEND_URL_SETTING = "ts.backend.url"
        const val DEFAULT_BACKEND_URL = "http://localhost:8089/"
    }
}
