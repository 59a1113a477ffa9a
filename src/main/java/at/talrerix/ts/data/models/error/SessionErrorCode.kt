package at.talrerix.ts.data.models.error

/**
 * HTTP statuses with which the backend ends a session: 400 when the refresh token is no longer
 * valid, 401 when the session timed out.
 */
enum class SessionErrorCode(val code: Int) {
    INVALID_REFRESH_TOKEN(400),
    SESSION_TIMEOUT(401),
    UNKNOWN(-1);

    companion object {
        fun fromCode(code: Int): SessionErrorCode = entries.firstOrNull { it.code == code } ?: UNKNOWN
    }
}
