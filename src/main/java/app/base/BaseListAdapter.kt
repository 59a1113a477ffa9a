package app.base

/** The list adapter the home and developer screens import under this name: adapters.SimpleListAdapter. */
typealias BaseListAdapter<T> = adapters.SimpleListAdapter<T>
