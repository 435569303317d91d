/*
 * Opens the encrypted grant storages and holds the pure rule that decides premium skin access.
 * openEncryptedPreferences turns any setup exception into a logged null, createGrantStore passes
 * the primary and legacy storages to FallbackGrantStore, and decideAccess maps account tier,
 * action and an existing grant to a result.
 */
package app.session2

import android.content.Context
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.util.Locale
import timber.log.Timber

private val premiumTiers = setOf("premium", "members", "member", "vip")

internal fun isPremiumTier(tier: String?): Boolean {
    // Input is normalized first, so " VIP " matches, while null becomes empty and does not.
    return tier.orEmpty().trim().lowercase(Locale.ROOT) in premiumTiers
}

private fun openEncryptedPreferences(
    context: Context,
    name: String,
    keyAlias: String?,
    label: String
): GrantStorage? {
    return try {
        // With a null alias the builder's default key alias is used.
        val masterKey = if (keyAlias == null) {
            MasterKey.Builder(context)
        } else {
            MasterKey.Builder(context, keyAlias)
        }.setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        PreferencesGrantStorage(
            EncryptedSharedPreferences.create(
                context,
                name,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        )
    } catch (error: Exception) {
        Timber.e(error, "Premium skin grant storage unavailable: %s", label)
        // A null result makes FallbackGrantStore leave this storage out.
        null
    }
}

private fun logStorageFailure(operation: String, error: Exception) {
    Timber.e(error, "Premium skin grant storage operation failed: %s", operation)
}

internal fun openGrantStore(context: Context): FallbackGrantStore = createGrantStore(context)

internal fun createGrantStore(context: Context): FallbackGrantStore {
    val primary = openEncryptedPreferences(
        context,
        "premium_touch_skin_grants_v2",
        "uturn_premium_touch_skin_grants_master_key_v2",
        "v2"
    )
    val legacy = openEncryptedPreferences(
        context,
        "premium_touch_skin_grants_v1",
        null,
        "legacy_v1"
    )
    // If both storages are null, the store holds none, so every save returns false and every read
    // returns false.
    return FallbackGrantStore(primary, legacy, ::logStorageFailure)
}

internal fun decideAccess(
    accountAccess: AccountAccess,
    action: SkinAction,
    granted: Boolean
): SkinAccessResult {
    // An existing grant allows activation at any tier, even logged out; downloads always pass
    // false and depend on tier alone.
    if (action == SkinAction.ACTIVATE && granted) return SkinAccessResult.ALLOWED
    return when (accountAccess) {
        AccountAccess.LOGGED_OUT -> SkinAccessResult.LOGIN_REQUIRED
        AccountAccess.FREE -> SkinAccessResult.PREMIUM_REQUIRED
        AccountAccess.PREMIUM -> SkinAccessResult.ALLOWED
    }
}
