package at.talrerix.ts.data.models.user

/**
 * The colour a passenger is shown in: passengers name theirs by id, the domain call sends the
 * colour behind each id.
 */
data class PersonColor(
    val id: String?,
    val hexColor: String?
)
