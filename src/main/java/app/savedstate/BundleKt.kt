/*
 * Kotlin extensions that store values in an Android Bundle under a key. In Kotlin a member wins
 * over an extension with the same signature, so the bodies that repeat a member call reach
 * Bundle's own method and do not recurse. The list variants convert to ArrayList first, because
 * the Bundle methods they call take ArrayList.
 */
package app.savedstate

import android.os.Bundle
import android.os.Parcelable

public inline fun Bundle.putInt(key: String, value: Int) {
    putInt(key, value)
}

public inline fun Bundle.putIntArray(key: String, value: IntArray) {
    putIntArray(key, value)
}

public inline fun Bundle.putFloat(key: String, value: Float) {
    putFloat(key, value)
}

public inline fun Bundle.putFloatArray(key: String, value: FloatArray) {
    putFloatArray(key, value)
}

public inline fun Bundle.putBoolean(key: String, value: Boolean) {
    putBoolean(key, value)
}

public inline fun Bundle.putBooleanArray(key: String, value: BooleanArray) {
    putBooleanArray(key, value)
}

public inline fun Bundle.putString(key: String, value: String) {
    putString(key, value)
}

/**
 * Stores an explicit null, so the key is still present afterward, unlike after remove.
 */
public inline fun Bundle.putNullString(key: String) {
    putString(key, null)
}

public inline fun Bundle.putStringArray(key: String, value: Array<String?>) {
    putStringArray(key, value)
}

public inline fun <T : Parcelable> Bundle.putParcelable(key: String, value: T) {
    putParcelable(key, value)
}

/**
 * Converts through toArrayList, which passes an ArrayList through as it is and copies any other
 * list.
 */
public inline fun Bundle.putStringList(key: String, value: List<String?>) {
    putStringArrayList(key, value.toArrayList())
}

public inline fun <T : Parcelable> Bundle.putParcelableList(key: String, value: List<out T?>) {
    putParcelableArrayList(key, value.toArrayList())
}

public inline fun Bundle.putLong(key: String, value: Long) {
    putLong(key, value)
}

public inline fun Bundle.putLongArray(key: String, value: LongArray) {
    putLongArray(key, value)
}

public inline fun Bundle.putBundle(key: String, value: Bundle) {
    putBundle(key, value)
}

public inline fun Bundle.remove(key: String) {
    remove(key)
}

/**
 * A Bundle is itself Parcelable, so the list is stored through putParcelableList as a parcelable
 * array list.
 */
public inline fun Bundle.putBundleList(key: String, value: List<out Bundle>) {
    putParcelableList(key, value)
}

public inline fun Bundle.putAll(from: Bundle) {
    putAll(from)
}

public inline val Bundle.asBundle: Bundle
    get() = this
