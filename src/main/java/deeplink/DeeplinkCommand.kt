package deeplink

/**
 * A command link's JSON payload, e.g. {"type":"ACCOUNT_ACTIVATION","data":{"value":"<uuid>"}}.
 * An unknown type reads as null.
 */
data class DeeplinkCommand(
    val type: DeeplinkCommandType? = null,
    val data: DeeplinkCommandData? = null,
)

data class DeeplinkCommandData(val value: String? = null)
