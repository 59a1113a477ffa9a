package app.session

/** Who uses the app: nobody yet, an anonymous user or a registered one. */
enum class JourneyState {
    INITIAL,
    ANONYMOUS_USER,
    REGISTERED_USER,
}
