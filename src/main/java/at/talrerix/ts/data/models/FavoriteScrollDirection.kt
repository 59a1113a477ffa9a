/*
 * Two scroll directions, each carrying its lowercase string in value.
 */
package at.talrerix.ts.data.models

enum class FavoriteScrollDirection(val value: String) {
    BEFORE("before"),
    AFTER("after")
}
