/*
 * Reads and writes multiplayer settings in the SharedPreferences given by
 * SharedPreferencesProvider, with each setter writing in its own edit block. Nicknames pass
 * through resolveNickname, which swaps a blank or managed default name for the default of the
 * current mode, while setNickname strips the text to allowed characters. snapshot decodes the
 * stored mode with a JOIN fallback, and initializeOrMigrateNickname uses it to choose the mode.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import preferences.SharedPreferencesProvider

/**
 * Persists multiplayer settings.
 * Custom nicknames survive mode switches; managed default nicknames follow the selected mode.
 */
@Singleton
class MultiplayerSettingsStore @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val appContext = context.applicationContext
    /**
     * Preferences are opened on first access, not when the singleton is built.
     */
    private val preferences: SharedPreferences by lazy {
        SharedPreferencesProvider.getPreferences(appContext)
    }

    fun initializeOrMigrateNickname(nickname: String) {
        val currentMode = snapshot().mode
        val storedNickname = preferences.getString(KEY_NICKNAME, null)
        // A stored non-blank nickname wins over the argument; e.g. a stored NOVAPLAY in HOST mode
        // resolves to NOVAPLAY_H and is rewritten, while an unchanged result causes no write.
        val sourceNickname = storedNickname?.takeIf { it.isNotBlank() } ?: nickname
        val resolvedNickname = resolveNickname(sourceNickname, currentMode)
        if (storedNickname != resolvedNickname) {
            setNickname(resolvedNickname)
        }
    }

    fun setEnabled(enabled: Boolean) {
        preferences.edit {
            putBoolean(KEY_ENABLED, enabled)
        }
    }

    /**
     * A custom nickname survives the switch, but a managed default follows the mode: NOVAPLAY_G
     * becomes NOVAPLAY_H for HOST. The resolved name is returned so the caller can show it without
     * another read.
     */
    fun setMode(mode: MultiplayerMode): String {
        val currentNickname = preferences.getString(KEY_NICKNAME, null).orEmpty()
        val resolvedNickname = resolveNickname(currentNickname, mode)
        preferences.edit {
            putString(KEY_MODE, mode.name)
            putString(KEY_NICKNAME, resolvedNickname)
        }
        return resolvedNickname
    }

    fun setNickname(rawValue: String) {
        preferences.edit {
            // Sanitizing runs on every write, so the stored value never holds characters outside
            // the allowed set or more than 16 characters.
            putString(KEY_NICKNAME, sanitizeNickname(rawValue))
        }
    }

    /**
     * Passing null writes null for all three keys, which removes them, so snapshot then reports no
     * selected peer.
     */
    fun setSelectedPeer(connection: LocalNetworkPeerManager.StoredPeerConnection?) {
        preferences.edit {
            putString(KEY_SELECTED_PEER_ID, connection?.instanceId)
            putString(KEY_SELECTED_PEER_NAME, connection?.deviceName)
            putString(KEY_SELECTED_PEER_HOST_ADDRESS, connection?.hostAddress)
        }
    }

    fun snapshot(fallbackNickname: String = DEFAULT_NICKNAME): MultiplayerSettingsSnapshot {
        // A stored name that is not a MultiplayerMode makes valueOf throw; runCatching turns that
        // into null and the mode falls back to JOIN.
        val mode = preferences.getString(KEY_MODE, MultiplayerMode.JOIN.name)
            ?.let { storedName -> runCatching { MultiplayerMode.valueOf(storedName) }.getOrNull() }
            ?: MultiplayerMode.JOIN
        // A blank stored nickname uses fallbackNickname before resolving; snapshot never writes
        // the result back.
        val nickname = resolveNickname(
            currentNickname = preferences.getString(KEY_NICKNAME, null).orEmpty().ifBlank { fallbackNickname },
            mode = mode,
        )
        return MultiplayerSettingsSnapshot(
            enabled = preferences.getBoolean(KEY_ENABLED, false),
            mode = mode,
            nickname = nickname,
            selectedPeerId = preferences.getString(KEY_SELECTED_PEER_ID, null),
            selectedPeerName = preferences.getString(KEY_SELECTED_PEER_NAME, null),
            selectedPeerHostAddress = preferences.getString(KEY_SELECTED_PEER_HOST_ADDRESS, null),
        )
    }

    companion object {
        private const val KEY_ENABLED = "garranix_multiplayer_enabled"
        private const val KEY_MODE = "garranix_multiplayer_mode"
        private const val KEY_NICKNAME = "garranix_multiplayer_nickname"
        private const val KEY_SELECTED_PEER_HOST_ADDRESS = "garranix_multiplayer_selected_peer_host_address"
        private const val KEY_SELECTED_PEER_ID = "garranix_multiplayer_selected_peer_id"
        private const val KEY_SELECTED_PEER_NAME = "garranix_multiplayer_selected_peer_name"

        private const val LEGACY_DEFAULT_NICKNAME = "NOVAPLAY"

        const val DEFAULT_HOST_NICKNAME = "NOVAPLAY_H"
        const val DEFAULT_GUEST_NICKNAME = "NOVAPLAY_G"

        /**
         * Equal to the guest default, matching the JOIN mode used when no mode is stored.
         */
        const val DEFAULT_NICKNAME = DEFAULT_GUEST_NICKNAME

        /**
         * The legacy name is included so an older default is also treated as managed and replaced
         * by a mode default.
         */
        private val managedDefaultNicknames = setOf(
            LEGACY_DEFAULT_NICKNAME,
            DEFAULT_HOST_NICKNAME,
            DEFAULT_GUEST_NICKNAME,
        )

        fun defaultNickname(mode: MultiplayerMode): String = when (mode) {
            MultiplayerMode.HOST -> DEFAULT_HOST_NICKNAME
            MultiplayerMode.JOIN -> DEFAULT_GUEST_NICKNAME
        }

        fun isNicknameLengthValid(value: String): Boolean =
            value.length in 3..16

        fun sanitizeNickname(rawValue: String): String =
            rawValue
                .filter { it.code in 0..127 && (it.isLetterOrDigit() || it == '-' || it == '_') }
                .take(16)

        fun resolveNickname(
            currentNickname: String,
            mode: MultiplayerMode,
        ): String = if (currentNickname.isBlank() || currentNickname in managedDefaultNicknames) {
            defaultNickname(mode)
        } else {
            currentNickname
        }
    }
}
