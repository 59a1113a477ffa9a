/*
 * Opens an AES-encrypted SharedPreferences file whose master key lives in the Android keystore,
 * and repairs the pair when they fall out of step. getEncryptedPrefs first deletes the file if the
 * key alias is gone, then tries createEncryptedPrefs up to three times. Between failed tries,
 * recoverFromKeystoreFailure deletes both the key entry and the file, so the next try starts from
 * nothing.
 */
package com.zalririx.sdk.internal

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import java.io.File
import java.security.KeyStore

internal object EncryptedPrefsProvider {
    private const val ZALRIRIX_ENCRYPTED_SHARED_PREFS = "zalririx_sdk_encrypted_shared_prefs"
    private const val ZALRIRIX_MASTER_KEY_ALIAS = "ZalririxSDK"
    private const val TAG = "EncryptedSharedPref"

    private val LOCK = Any()

    fun getEncryptedPrefs(context: Context): SharedPreferences {
        // One lock covers the check, the deletions and the creation, so concurrent callers cannot
        // delete a file another caller is still creating.
        synchronized(LOCK) {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            // A file written under a key that no longer exists cannot be decrypted with a newly
            // generated key, so it is deleted before creation.
            if (!keyStore.containsAlias(ZALRIRIX_MASTER_KEY_ALIAS)) {
                val prefsFile = File(
                    context.applicationInfo.dataDir,
                    "shared_prefs/$ZALRIRIX_ENCRYPTED_SHARED_PREFS.xml"
                )
                if (prefsFile.exists()) {
                    if (prefsFile.delete()) {
                        SdkLog.info(TAG, "Deleted $ZALRIRIX_ENCRYPTED_SHARED_PREFS.xml")
                    }
                }
            }
            // With 3 tries, failures on tries one and two each wipe the key and the file, and an
            // exception on try three reaches the caller. Only Exception is caught, so an Error
            // fails at once.
            return retry(3, { createEncryptedPrefs(context) }) { throwable ->
                recoverFromKeystoreFailure(context, throwable)
            }
        }
    }

    /** Runs block up to times times; each failure before the last try goes to onFailure first. */
    private fun <T> retry(times: Int, block: () -> T, onFailure: (Throwable) -> Unit): T {
        repeat(times - 1) {
            try {
                return block()
            } catch (e: Exception) {
                onFailure(e)
            }
        }
        return block()
    }

    @Suppress("UNUSED_PARAMETER")
    fun recoverFromKeystoreFailure(context: Context, throwable: Throwable) {
        // Blocks the calling thread for about a millisecond, with the lock still held, before the
        // wipe.
        runBlocking { delay(1) }
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            keyStore.deleteEntry(ZALRIRIX_MASTER_KEY_ALIAS)
        } catch (e: Exception) {
            SdkLog.error(TAG, "Failed to delete master key", e)
        }
        val prefsFile =
            File(
                context.applicationInfo.dataDir,
                "shared_prefs/$ZALRIRIX_ENCRYPTED_SHARED_PREFS.xml"
            )
        if (prefsFile.exists()) {
            if (prefsFile.delete()) {
                SdkLog.info(TAG, "Deleted $ZALRIRIX_ENCRYPTED_SHARED_PREFS.xml")
            }
        }
    }

    fun createEncryptedPrefs(context: Context): SharedPreferences {
        // build() reuses the keystore key under this alias, or generates it if it is absent.
        val masterKeySpec = MasterKey.Builder(context, ZALRIRIX_MASTER_KEY_ALIAS)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        return EncryptedSharedPreferences.create(
            context,
            ZALRIRIX_ENCRYPTED_SHARED_PREFS,
            masterKeySpec,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
