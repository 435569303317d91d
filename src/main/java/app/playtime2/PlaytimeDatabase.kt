/*
 * Keeps per-key play time, in-progress session state and one installation record in a local SQLite
 * file. Each row is a hashed lookup key plus a payload encrypted with its table prefix and lookup
 * key as associated data. Opening the file checks the installation record, wipes and recreates the
 * database if that fails, then clears leftover sessions. applySignal runs in one transaction: it
 * folds local-key stats into the ROM key, computes the session transition, credits committed
 * milliseconds and stores or removes the session row. linkLocalKey and getPlayTime read and merge
 * the same stats rows under the object's lock.
 */
package app.playtime2

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.playtime.PlayTrackingIdentity
import org.json.JSONObject
import java.io.File
import java.util.UUID

/**
 * Stores play stats, active sessions and installation metadata as encrypted payloads.
 * Rows are looked up by hashed keys, so logical keys never enter plaintext SQL fields.
 */
internal class PlaytimeDatabase(private val databaseFile: File) {

    /**
     * Declared before the init block, which needs it to hash and decrypt the installation record.
     */
    private val cipher = AesGcmKeyVault()
    private var database = openDatabase()

    init {
        // Any failure while reading or creating the installation record discards the whole file
        // and starts again with a fresh id. Failures include a payload that does not decrypt, a
        // proof mismatch, or missing metadata in a non-empty database.
        runCatching {
            loadInstallationId()
        }.onFailure {
            resetDatabase()
        }

        // Active sessions do not carry over to a newly opened database.
        database.delete(TABLE_SESSIONS, null, null)
    }

    /**
     * Adds to the device total kept under the identity's storage key, creating a zeroed record on
     * first use and ignoring non-positive amounts. It opens no transaction of its own, so inside
     * applySignal its write belongs to the caller's transaction.
     */
    fun addPlayTime(identity: PlayTrackingIdentity, milliseconds: Long) {
        if (milliseconds <= 0L) return
        val lookupKey = cipher.lookupHash(identity.storageKey)
        val current = loadStat(lookupKey)
            ?: StatRecord(identity.storageKey, 0L, 0L, 0L)
        saveStat(
            lookupKey,
            current.copy(deviceAccumulatedMillis = saturatingAdd(
                current.deviceAccumulatedMillis,
                milliseconds,
            )),
        )
    }

    @Synchronized
    fun applySignal(signal: PlaytimeSignal): SignalResult {
        // The local key needs the local: prefix, the sequence must be positive and the signal must
        // be one of the four names. Otherwise IllegalArgumentException is thrown before any write.
        require(signal.identity.localKey.startsWith("local:"))
        require(signal.sequence > 0)
        require(
            signal.signal == "active" ||
                signal.signal == "inactive" ||
                signal.signal == "checkpoint" ||
                signal.signal == "end",
        )

        database.beginTransaction()
        try {
            // Fold stats kept under the local key into the ROM key, if the identity has one.
            mergeSessionStats(signal.identity)

            // Sessions are keyed by the hash of the session id, so each session has its own row,
            // separate from the stats rows.
            val lookupKey = cipher.lookupHash(signal.identity.sessionId)
            val current = loadSession(lookupKey)
            // A null state means no stored session. The result says whether the signal is
            // accepted, how many milliseconds to commit, the next state and whether last-played
            // should change.
            val transition = PlaytimeTransitions.computeTransition(
                state = current?.state,
                signal = signal.signal,
                sequence = signal.sequence,
                elapsedRealtime = signal.elapsedRealtime,
                bootCount = signal.bootCount,
            )
            // A rejected signal still marks the transaction successful, so the stats merge done
            // above is kept, and it reports false for last-played.
            if (!transition.accepted) {
                database.setTransactionSuccessful()
                return SignalResult(false)
            }

            if (transition.committedMillis > 0L) {
                // Crediting time inside the same transaction means an exception before
                // endTransaction rolls back both the time and the session update.
                addPlayTime(signal.identity, transition.committedMillis)
            }
            val nextState = transition.next
            // A null next state ends the session and deletes its row. Otherwise the first accepted
            // signal builds the record from the signal's identity, and each later one keeps the
            // stored identity fields and swaps only the state.
            if (nextState == null) {
                database.delete(TABLE_SESSIONS, "lookup_key = ?", arrayOf(lookupKey))
            } else {
                saveSession(
                    lookupKey = lookupKey,
                    record = (current ?: SessionRecord.fromSignal(signal)).copy(state = nextState),
                )
            }
            database.setTransactionSuccessful()
            return SignalResult(transition.updateLastPlayed)
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns the installation id, creating one only when all three tables are empty. The stored
     * JSON holds the id and a hash derived from it. The hash is recomputed with the current
     * cipher; a mismatch throws, and the init block turns that into a reset.
     */
    fun loadInstallationId(): String {
        val payload = database.query(
            TABLE_METADATA,
            arrayOf("payload"),
            "lookup_key = ?",
            arrayOf(INSTALLATION_ID_KEY),
            null,
            null,
            null,
            "1",
        ).use { cursor ->
            if (!cursor.moveToFirst()) return@use null
            // The associated data names the table and row, the same pattern used for stat and
            // session payloads.
            cipher.decrypt(
                encoded = cursor.getBlob(0),
                associatedData = "metadata:$INSTALLATION_ID_KEY",
            ).toString(Charsets.UTF_8)
        }
        if (payload != null) {
            val json = JSONObject(payload)
            val installationId = json.getString("id")
            if (json.getString("lookup_proof") != computeLookupProof(installationId)) {
                throw IllegalStateException("Playtime lookup key does not match the encrypted installation record")
            }
            return installationId
        }

        // Missing installation metadata alongside any existing row throws. Only a completely empty
        // database receives a new id.
        if (!isTableEmpty(TABLE_STATS) ||
            !isTableEmpty(TABLE_SESSIONS) ||
            !isTableEmpty(TABLE_METADATA)
        ) {
            throw IllegalStateException("Playtime installation metadata is missing from a non-empty database")
        }

        val installationId = UUID.randomUUID().toString()
        val encoded = JSONObject()
            .put("id", installationId)
            .put("lookup_proof", computeLookupProof(installationId))
            .toString()
            .toByteArray(Charsets.UTF_8)
        // insertOrThrow fails instead of overwriting if a row with this key already exists.
        database.insertOrThrow(
            TABLE_METADATA,
            null,
            ContentValues().apply {
                put("lookup_key", INSTALLATION_ID_KEY)
                put(
                    "payload",
                    cipher.encrypt(
                        encoded,
                        "metadata:$INSTALLATION_ID_KEY",
                    ),
                )
            },
        )
        return installationId
    }

    /**
     * The installation: prefix keeps this hash input apart from the raw logical keys hashed
     * elsewhere.
     */
    private fun computeLookupProof(installationId: String): String {
        return cipher.lookupHash("installation:$installationId")
    }

    /**
     * Returns null when no row matches. Exceptions from decryption or JSON parsing propagate to
     * the caller.
     */
    private fun loadSession(lookupKey: String): SessionRecord? {
        return database.query(
            TABLE_SESSIONS,
            arrayOf("payload"),
            "lookup_key = ?",
            arrayOf(lookupKey),
            null,
            null,
            null,
            "1",
        ).use { cursor ->
            if (!cursor.moveToFirst()) return@use null
            SessionRecord.fromJson(
                cipher.decrypt(
                    encoded = cursor.getBlob(0),
                    associatedData = "session:$lookupKey",
                ).toString(Charsets.UTF_8),
            )
        }
    }

    /**
     * CONFLICT_REPLACE turns the insert into an upsert on the primary lookup key.
     */
    private fun saveSession(lookupKey: String, record: SessionRecord) {
        database.insertWithOnConflict(
            TABLE_SESSIONS,
            null,
            ContentValues().apply {
                put("lookup_key", lookupKey)
                put(
                    "payload",
                    cipher.encrypt(
                        plaintext = record.toJson().toString().toByteArray(Charsets.UTF_8),
                        associatedData = "session:$lookupKey",
                    ),
                )
            },
            SQLiteDatabase.CONFLICT_REPLACE,
        )
    }

    /**
     * Moves stats kept under a local key onto the trimmed ROM key inside one transaction. Blank
     * ROM keys and local keys without the local: prefix are rejected.
     */
    @Synchronized
    fun linkLocalKey(romKey: String, localKey: String) {
        require(romKey.isNotBlank())
        require(localKey.startsWith("local:"))
        database.beginTransaction()
        try {
            mergeStatsInto(romKey.trim(), localKey)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Adds the source's device and synced totals onto the target with saturation, keeps the larger
     * remote snapshot, then deletes the source row. Example: target 1000/200/5000 and source
     * 300/0/7000 become 1300/200/7000. Equal hashes or an absent source make it a no-op, so a
     * repeat call finds nothing to move.
     */
    private fun mergeStatsInto(
        romKey: String,
        sourceKey: String,
    ) {
        val targetLookupKey = cipher.lookupHash(romKey)
        val sourceLookupKey = cipher.lookupHash(sourceKey)
        if (targetLookupKey == sourceLookupKey) return
        val source = loadStat(sourceLookupKey) ?: return

        // A new target row records the ROM key as its logical key.
        val target = loadStat(targetLookupKey) ?: StatRecord(romKey, 0L, 0L, 0L)
        saveStat(
            targetLookupKey,
            target.copy(
                deviceAccumulatedMillis = saturatingAdd(
                    target.deviceAccumulatedMillis,
                    source.deviceAccumulatedMillis,
                ),
                syncedDeviceMillis = saturatingAdd(
                    target.syncedDeviceMillis,
                    source.syncedDeviceMillis,
                ),
                remoteTotalSnapshotMillis = maxOf(
                    target.remoteTotalSnapshotMillis,
                    source.remoteTotalSnapshotMillis,
                ),
            ),
        )
        database.delete(TABLE_STATS, "lookup_key = ?", arrayOf(sourceLookupKey))
    }

    private fun mergeSessionStats(identity: PlayTrackingIdentity) {
        // Identities without a ROM key have nothing to merge into.
        val romKey = identity.romKey ?: return
        mergeStatsInto(romKey, identity.localKey)
    }

    /**
     * Creates the parent directory and file if needed and sets rollback journaling with full sync.
     * It fails fast if the journal mode does not take, then creates the three tables, each a text
     * primary key plus an encrypted blob.
     */
    private fun openDatabase(): SQLiteDatabase {
        databaseFile.parentFile?.mkdirs()
        val db = SQLiteDatabase.openOrCreateDatabase(
            databaseFile,
            null,
        )
        db.rawQuery("PRAGMA journal_mode=DELETE", null).use { cursor ->
            check(cursor.moveToFirst() && cursor.getString(0).equals("delete", ignoreCase = true)) {
                "Unable to configure the playtime database journal mode"
            }
        }
        db.execSQL("PRAGMA synchronous=FULL")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_STATS(" +
                "lookup_key TEXT PRIMARY KEY NOT NULL," +
                "payload BLOB NOT NULL)",
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_SESSIONS(" +
                "lookup_key TEXT PRIMARY KEY NOT NULL," +
                "payload BLOB NOT NULL)",
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_METADATA(" +
                "lookup_key TEXT PRIMARY KEY NOT NULL," +
                "payload BLOB NOT NULL)",
        )
        // The schema relies on IF NOT EXISTS, and the version number is simply stamped on each
        // open.
        db.version = DATABASE_VERSION
        return db
    }

    /**
     * Returns only the device total, or 0 for a key with no row. The key is trimmed as
     * linkLocalKey trims ROM keys, so both hash to the same row.
     */
    @Synchronized
    fun getPlayTime(romKey: String): Long {
        val lookupKey = cipher.lookupHash(romKey.trim())
        return loadStat(lookupKey)?.deviceAccumulatedMillis ?: 0L
    }

    private fun loadStat(lookupKey: String): StatRecord? {
        return database.query(
            TABLE_STATS,
            arrayOf("payload"),
            "lookup_key = ?",
            arrayOf(lookupKey),
            null,
            null,
            null,
            "1",
        ).use { cursor ->
            if (!cursor.moveToFirst()) return@use null
            // Payloads lacking synced_ms or remote_ms read them as 0, while key and device_ms are
            // required.
            StatRecord.fromJson(
                cipher.decrypt(
                    encoded = cursor.getBlob(0),
                    associatedData = "stat:$lookupKey",
                ).toString(Charsets.UTF_8),
            )
        }
    }

    private fun saveStat(lookupKey: String, record: StatRecord) {
        database.insertWithOnConflict(
            TABLE_STATS,
            null,
            ContentValues().apply {
                put("lookup_key", lookupKey)
                put(
                    "payload",
                    cipher.encrypt(
                        plaintext = record.toJson().toString().toByteArray(Charsets.UTF_8),
                        associatedData = "stat:$lookupKey",
                    ),
                )
            },
            SQLiteDatabase.CONFLICT_REPLACE,
        )
    }

    /**
     * Closes the handle before deleting the file and its SQLite side files, and throws rather than
     * reopening a file it could not remove. loadInstallationId then writes a fresh record; if that
     * throws too, the exception leaves the constructor.
     */
    private fun resetDatabase() {
        database.close()
        if (databaseFile.exists() && !SQLiteDatabase.deleteDatabase(databaseFile)) {
            throw IllegalStateException("Unable to replace the unreadable playtime database")
        }
        database = openDatabase()
        loadInstallationId()
    }

    /**
     * logicalKey is the unhashed key and exists only inside the encrypted payload.
     */
    private data class StatRecord(
        val logicalKey: String,
        val deviceAccumulatedMillis: Long,
        val syncedDeviceMillis: Long,
        val remoteTotalSnapshotMillis: Long,
    ) {
        fun toJson(): JSONObject = JSONObject()
            .put("key", logicalKey)
            .put("device_ms", deviceAccumulatedMillis)
            .put("synced_ms", syncedDeviceMillis)
            .put("remote_ms", remoteTotalSnapshotMillis)

        companion object {
            fun fromJson(encoded: String): StatRecord {
                val json = JSONObject(encoded)
                return StatRecord(
                    logicalKey = json.getString("key"),
                    deviceAccumulatedMillis = json.getLong("device_ms"),
                    syncedDeviceMillis = json.optLong("synced_ms", 0L),
                    remoteTotalSnapshotMillis = json.optLong("remote_ms", 0L),
                )
            }
        }
    }

    /**
     * toJson flattens the session state fields into the same JSON object as the identity fields.
     */
    private data class SessionRecord(
        val sessionId: String,
        val romKey: String?,
        val localKey: String,
        val gameId: Int,
        val engine: String,
        val state: SessionState,
    ) {
        fun toJson(): JSONObject = JSONObject()
            .put("session_id", sessionId)
            .put("rom_key", romKey)
            .put("local_key", localKey)
            .put("game_id", gameId)
            .put("engine", engine)
            .put("sequence", state.sequence)
            .put("active", state.active)
            .put("active_since", state.activeSince)
            .put("boot_count", state.bootCount)
            .put("confirmed_active", state.confirmedActive)

        companion object {
            // Starting record for a session without a stored row: sequence 0, inactive, with
            // activeSince set from the signal's clock. applySignal replaces this state with the
            // transition's next state before saving.
            fun fromSignal(signal: PlaytimeSignal): SessionRecord = SessionRecord(
                sessionId = signal.identity.sessionId,
                romKey = signal.identity.romKey,
                localKey = signal.identity.localKey,
                gameId = signal.identity.gameId,
                engine = signal.identity.engine,
                state = SessionState(
                    sequence = 0L,
                    active = false,
                    activeSince = signal.elapsedRealtime,
                    bootCount = signal.bootCount,
                    confirmedActive = false,
                ),
            )

            // JSONObject.put leaves out a null rom_key, so optString yields an empty string.
            // Empty, blank and the text null all map back to null. A missing boot_count reads as
            // -1 and a missing game_id as 0.
            fun fromJson(encoded: String): SessionRecord {
                val json = JSONObject(encoded)
                return SessionRecord(
                    sessionId = json.getString("session_id"),
                    romKey = json.optString("rom_key")
                        .takeIf { it.isNotBlank() && it != JSONObject.NULL.toString() },
                    localKey = json.getString("local_key"),
                    gameId = json.optInt("game_id", 0),
                    engine = json.getString("engine"),
                    state = SessionState(
                        sequence = json.getLong("sequence"),
                        active = json.getBoolean("active"),
                        activeSince = json.getLong("active_since"),
                        bootCount = json.optInt("boot_count", -1),
                        confirmedActive = json.optBoolean("confirmed_active", false),
                    ),
                )
            }
        }
    }

    private companion object {
        const val DATABASE_VERSION = 1
        const val TABLE_STATS = "play_stats"
        const val TABLE_SESSIONS = "active_sessions"
        const val TABLE_METADATA = "metadata"
        const val INSTALLATION_ID_KEY = "installation_id"

        /**
         * Clamps at Long.MAX_VALUE instead of wrapping. Example: left = MAX_VALUE - 5 and right =
         * 10 fails the check and returns MAX_VALUE.
         */
        fun saturatingAdd(left: Long, right: Long): Long {
            return if (right > Long.MAX_VALUE - left) Long.MAX_VALUE else left + right
        }
    }

    /**
     * Returns true when the probe finds no row. LIMIT 1 stops at the first row.
     */
    private fun isTableEmpty(tableName: String): Boolean {
        // The table name is a fixed private constant; parameters cannot bind a table name.
        @Suppress("Recycle")
        database.rawQuery("SELECT 1 FROM $tableName LIMIT 1", null).use { cursor ->
            return !cursor.moveToFirst()
        }
    }
}
