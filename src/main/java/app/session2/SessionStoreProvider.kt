/*
 * Builds the MigratingSessionStore. It reads a plain SharedPreferences flag that says whether the
 * encrypted v2 store is authoritative, and opens the v2 EncryptedSharedPreferences under its own
 * master key alias. The legacy store is opened lazily, and not at all once the flag is set. The
 * authoritative callback persists the flag, and every storage failure is logged through Timber
 * instead of thrown.
 */
package app.session2

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import timber.log.Timber

internal object SessionStoreProvider {
    fun createStore(context: Context): MigratingSessionStore {
        val appContext = context.applicationContext
        val state: SharedPreferences? = try {
            appContext.getSharedPreferences(STATE_PREFS, Context.MODE_PRIVATE)
        } catch (e: Exception) {
            Timber.w(e, "Session migration state unavailable")
            null
        }
        // Defaults to false when the state prefs are missing or unreadable, so the legacy store is
        // still tried.
        var v2Authoritative = false
        if (state != null) {
            try {
                v2Authoritative = state.getBoolean(KEY_V2_AUTHORITATIVE, false)
            } catch (e: Exception) {
                Timber.w(e, "Session migration state unreadable")
            }
        }
        val primary = openEncrypted(appContext, PRIMARY_PREFS, PRIMARY_MASTER_KEY, "v2")
        // The lambdas capture the var, so the legacy opener sees any update that the authoritative
        // callback made earlier in open().
        return MigratingSessionStore.open(
            primary = primary,
            legacyProvider = {
                if (v2Authoritative) null else openEncrypted(appContext, LEGACY_PREFS, null, "legacy_v1")
            },
            onPrimaryAuthoritative = {
                if (!v2Authoritative) {
                    // commit() is synchronous, and only a true result marks the flag as set.
                    // Without state prefs, it stays false and later calls try again.
                    v2Authoritative = state?.edit()?.putBoolean(KEY_V2_AUTHORITATIVE, true)?.commit() == true
                }
            },
            reportFailure = { operation, error -> logSecureError(operation, error) },
        )
    }

    private fun openEncrypted(
        context: Context,
        name: String,
        keyAlias: String?,
        errorContext: String,
    ): RomAdapter? = try {
        // With a null alias the builder uses the library's default master key, which the legacy
        // store relies on. The v2 store uses a separate alias.
        val masterKey = if (keyAlias == null) MasterKey.Builder(context) else MasterKey.Builder(context, keyAlias)
        val prefs = EncryptedSharedPreferences.create(
            context,
            name,
            masterKey
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
        MapPreferences(prefs)
    } catch (e: Exception) {
        // Any failure while building the key or the prefs yields null, which
        // MigratingSessionStore.open treats as an absent adapter.
        Timber.w(e, "Session secure storage unavailable: %s", errorContext)
        null
    }

    private fun logSecureError(operation: String, error: Exception) {
        timber.log.Timber.w(error, "Session secure storage operation failed: %s", operation)
    }

    private const val PRIMARY_PREFS = "user_session_v2"
    private const val LEGACY_PREFS = "user_session"
    private const val STATE_PREFS = "user_session_storage_state"
    private const val KEY_V2_AUTHORITATIVE = "v2_authoritative"
    private const val PRIMARY_MASTER_KEY = "uturn_user_session_master_key_v2"
}
