package deeplink

/** The launcher shortcuts; an intent names one by its [id] in the "shortcut" extra. */
enum class DeeplinkShortcut(val id: String) {
    TICKET("ticket"),
    DISCOUNT("discount"),
    SIMPLY_GO("simply_go"),
    FIND_SERVICES("find_services"),
    RECENT_SEARCH("recent_search");

    companion object {
        fun fromId(id: String?): DeeplinkShortcut? = entries.firstOrNull { it.id == id }
    }
}
