package at.talrerix.ts.data.models.hafas

/**
 * Neither direction nor count is validated here.
 */
data class InfoCardScrollRequest(
    val scrollId: String,
    val direction: String,
    val count: Int
)
