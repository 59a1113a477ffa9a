package validation

/** Checks a zone id before it becomes a ZoneId. */
object ZoneIdValidator {
    fun validate(value: String) {
        require(value.isNotBlank()) { "Zone id should not be empty" }
    }
}
