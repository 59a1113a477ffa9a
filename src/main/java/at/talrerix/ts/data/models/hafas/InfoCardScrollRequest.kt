package at.talrerix.ts.data.models.hafas

/**
 * Neither loadType nor prevConnCount is validated here.
 */
data class InfoCardScrollRequest(
    val infocardId: String,
    val loadType: String,
    val prevConnCount: Int
)
