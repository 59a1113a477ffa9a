/*
 * Records which KKMS card ids and order part ids failed their image fetch.
 */
package app.discountcard

class ImageFetchException(val kkmsCardIds: List<Int>, val orderPartIds: List<String>) : Exception("failed to fetch images kkms: $kkmsCardIds orderPartIds: $orderPartIds")
