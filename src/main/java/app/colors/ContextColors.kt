package app.colors

/** The colours and drawables of a context, by resource id: AndroidX's ContextCompat. */
typealias ContextColors = androidx.core.content.ContextCompat
