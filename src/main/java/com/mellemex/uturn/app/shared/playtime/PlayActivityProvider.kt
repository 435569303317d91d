/*
 * Serves playtime tracking to other processes through ContentProvider.call; the query, insert,
 * update, delete and type methods return only null or zero. A signal call builds an identity and a
 * signal from bundle extras and applies it to a PlaytimeDatabase file under the storage root. When
 * the signal is accepted, it also stamps the game's last-played time in RetrogradeDatabase. Other
 * calls link a ROM key to a local key or return a total in milliseconds. Both databases are
 * reached lazily through a Hilt entry point, so nothing opens until the first call needs it.
 */
package com.mellemex.uturn.app.shared.playtime

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.File
import kotlinx.coroutines.runBlocking
import app.playtime2.PlaytimeDatabase
import app.playtime2.PlaytimeSignal
import app.storage3.StorageManager2
import timber.log.Timber
import app.playtime.PlayTrackingIdentity

class PlayActivityProvider : ContentProvider() {
    /**
     * Hilt does not inject ContentProviders, so dependencies are pulled from the singleton
     * component through this entry point.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface PlaytimeEntryPoint {
        fun getNetworkAccess(): StorageManager2
        fun getDatabase(): RetrogradeDatabase
    }

    /**
     * Lazy because the provider's context is only available once it is attached; requireNotNull
     * throws if this is read before then.
     */
    private val entryPointLazy = lazy {
        EntryPointAccessors.fromApplication(
            requireNotNull(context).applicationContext,
            PlaytimeEntryPoint::class.java,
        )
    }
    /**
     * The first read also resolves the entry point, so the database file is only located and
     * opened on the first call that uses it.
     */
    private val databaseLazy = lazy {
        PlaytimeDatabase(
            databaseFile = File(entryPointLazy.value.getNetworkAccess().getStorageRoot(), "activity/v1/playtime.db"),
        )
    }

    /**
     * Returns true without opening anything, which keeps provider creation cheap.
     */
    override fun onCreate(): Boolean = true

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0

    /**
     * For signal and resolve_identity, missing extras make the call return null. Unknown methods
     * fall through to the base ContentProvider.call.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? = when (method) {
        METHOD_SIGNAL -> extras?.let(::persistSignal)
        METHOD_RESOLVE_IDENTITY -> extras?.let(::resolveIdentity)
        // A null or blank arg yields 0 without touching the database. For example, an arg of " "
        // trims to empty and returns 0. Read failures are logged and also yield 0.
        METHOD_TOTAL -> runCatching {
            database.getPlayTime(arg?.trim()?.takeIf { it.isNotEmpty() } ?: return@runCatching 0L)
        }.onFailure { error ->
            Timber.e(error, "Unable to read encrypted playtime")
        }.getOrDefault(0L).let { millis ->
            Bundle().apply { putLong(EXTRA_TOTAL_MILLIS, millis) }
        }
        else -> super.call(method, arg, extras)
    }

    /**
     * The requireNotNull checks run outside runCatching, so a missing local key, engine, session
     * id or signal string throws to the caller. A blank ROM key becomes null, an absent game id
     * reads as 0, and an absent boot count reads as -1.
     */
    private fun persistSignal(extras: Bundle): Bundle {
        val identity = PlayTrackingIdentity(
            romKey = extras.getString(EXTRA_ROM_KEY)?.trim()?.takeIf(String::isNotEmpty),
            localKey = requireNotNull(extras.getString(EXTRA_LOCAL_KEY)?.takeIf(String::isNotBlank)),
            gameId = extras.getInt(EXTRA_GAME_ID),
            engine = requireNotNull(extras.getString(EXTRA_ENGINE)?.takeIf(String::isNotBlank)),
            sessionId = requireNotNull(extras.getString(EXTRA_SESSION_ID)?.takeIf(String::isNotBlank)),
        )
        val signal = PlaytimeSignal(
            identity = identity,
            signal = requireNotNull(extras.getString("signal")),
            sequence = extras.getLong("sequence"),
            elapsedRealtime = extras.getLong("elapsed"),
            wallTimeMillis = extras.getLong("wall_time"),
            bootCount = extras.getInt("boot_count", -1),
        )
        runCatching {
            // Only signals the database accepts touch the library table.
            if (database.applySignal(signal).isAccepted) {
                // Update the library game's last-seen time: by game id first, then by ROM key
                // when the game id matched no row
                runBlocking {
                    // runBlocking holds the calling thread until the library update finishes.
                    val tertiaryDb = entryPointLazy.value.getDatabase()
                    val tertiaryDao = tertiaryDb.getTertiaryDao()

                    // A game id of 0 or below counts as no id. For example, a signal without a
                    // game id extra reads 0 and goes straight to the ROM-key lookup.
                    if (identity.gameId > 0) {
                        val updated = tertiaryDao.updateLastPlayedAt(identity.gameId, signal.wallTimeMillis)
                        // Zero updated rows means no game has this id, so the ROM key is tried
                        // instead.
                        if (updated == 0) {
                            val romKey = identity.romKey
                            if (romKey != null) {
                                tertiaryDao.getByRomKey(romKey)?.let { game ->
                                    tertiaryDao.updateLastPlayedAt(game.id, signal.wallTimeMillis)
                                }
                            }
                        }
                    } else {
                        val romKey = identity.romKey
                        if (romKey != null) {
                            tertiaryDao.getByRomKey(romKey)?.let { game ->
                                tertiaryDao.updateLastPlayedAt(game.id, signal.wallTimeMillis)
                            }
                        }
                    }
                }
            }
        }.onFailure { error ->
            Timber.e(error, "Unable to persist playtime signal")
        }
        return Bundle.EMPTY
    }

    private fun resolveIdentity(extras: Bundle): Bundle {
        runCatching {
            // Both keys are required. A missing key throws inside runCatching and is only logged,
            // so the caller still gets an empty bundle.
            database.linkLocalKey(
                romKey = requireNotNull(extras.getString(EXTRA_ROM_KEY)?.trim()?.takeIf(String::isNotEmpty)),
                localKey = requireNotNull(extras.getString(EXTRA_LOCAL_KEY)?.takeIf(String::isNotBlank)),
            )
        }.onFailure { error ->
            Timber.e(error, "Unable to resolve local playtime identity")
        }
        return Bundle.EMPTY
    }

    private val database: PlaytimeDatabase get() = databaseLazy.value

    private companion object {
        /**
         * These method names and extra keys form the call contract that callers must match.
         */
        const val METHOD_SIGNAL = "signal"
        const val METHOD_TOTAL = "total"
        const val METHOD_RESOLVE_IDENTITY = "resolve_identity"
        const val EXTRA_TOTAL_MILLIS = "total_millis"
        const val EXTRA_ROM_KEY = "com.mellemex.uturn.playtime.ROM_KEY"
        const val EXTRA_LOCAL_KEY = "com.mellemex.uturn.playtime.LOCAL_KEY"
        const val EXTRA_GAME_ID = "com.mellemex.uturn.playtime.GAME_ID"
        const val EXTRA_ENGINE = "com.mellemex.uturn.playtime.ENGINE"
        const val EXTRA_SESSION_ID = "com.mellemex.uturn.playtime.SESSION_ID"
    }
}
