package paging

/** The ticket lists load pages of ten cards and show every card up to the current page. */
object Pagination {
    const val PAGE_SIZE = 10

    /** How many cards pages 0 to [page] hold together, e.g. 20 for page 1. */
    fun limitForPage(page: Int): Int = (page + 1) * PAGE_SIZE
}
