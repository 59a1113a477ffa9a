package util

/**
 * The SDK's list of nearby stations, as the journey's Ready state holds it, nearest first.
 */
typealias StationFlow<T> = List<T>
