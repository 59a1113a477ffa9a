/*
 * Keeps strings and longs in a private SharedPreferences file, encrypting each value with
 * KeystoreCrypto on write and decrypting it on read. Longs are stored as decimal text and go
 * through the same string path, so a missing, undecryptable or non-numeric entry reads as the
 * caller's default.
 */
package at.talrerix.ts.data.utils.sharedPreferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.core.KeystoreCrypto
import logging.AppLogger

class SecurePreferences(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE)

    fun clear() {
        prefs.edit { clear() }
    }

    /**
     * Checks only presence, so it is true even for a value that no longer decrypts.
     */
    fun hasKey(key: String) = prefs.contains(key)

    fun getLong(key: String, defaultValue: Long) =
        getString(key)?.toLongOrNull() ?: defaultValue

    fun getString(key: String, defaultValue: String? = null): String? {
        val encrypted = prefs.getString(key, null) ?: return defaultValue

        // A decryption error is logged and answered with defaultValue, as is a null result from
        // decrypt.
        return (try {
            KeystoreCrypto.decrypt(encrypted)
        } catch (e: Exception) {
            AppLogger.d(e)
            defaultValue
        }) ?: defaultValue
    }

    fun putLong(key: String, value: Long) {
        putString(key, value.toString())
    }

    fun putString(key: String, value: String) {
        prefs.edit {
            putString(key, KeystoreCrypto.encrypt(value))
        }
    }

    fun registerListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    fun remove(key: String) {
        prefs.edit { remove(key) }
    }
}
