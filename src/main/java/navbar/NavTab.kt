package navbar

/**
 * Enum representing bottom navigation tabs.
 * Each tab's ordinal is its index in the bottom navigation menu.
 */
enum class NavTab(val title: String) {
    /**
     * Declaration order must match the menu's item order, since ordinals index it.
     */
    HOME("bottombar.start.title"),
    TICKET("bottombar.tickets.title"),
    SJ("bottombar.sj.title"),
    CART("bottombar.shoppingcart.title"),
    ACCOUNT("bottombar.account.title")
}
