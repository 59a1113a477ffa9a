package keys

/**
 * Responses of the app's own calls that the web pages may ask for by name
 * (window.mobile.onCachedResponse), each with the path of the call that fetches it.
 */
enum class CachedResponseKey(val path: String) {
    PASSENGERS("/api/userdata/v2/passengers"),
    PERSON_CARDS("/api/userdata/v1/personCards"),
    PERSON_PROFILE("/api/userdata/v1/personProfileData"),
    CUSTOMER_PERMISSIONS("/api/userdata/v1/customerPermissions");

    companion object {
        fun forPath(path: String): CachedResponseKey? = entries.firstOrNull { it.path == path }
    }
}
