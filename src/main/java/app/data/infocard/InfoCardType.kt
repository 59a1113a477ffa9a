package app.data.infocard

/**
 * The sequence of infocards the overview endpoint is asked for.
 */
enum class InfoCardType {
    CURRENT_JOURNEYS,
    PAST_JOURNEYS,
    FAVORITES
}
