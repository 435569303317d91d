/*
 * Keeps a JSON copy of the PS2 preferences on storage and restores it into an empty preferences
 * store. prepare runs once: it restores from config/settings-v1.json only when the preferences
 * hold no entries, then registers a listener that calls schedule on every change. schedule
 * debounces writes onto one daemon thread, which runs flushNow. flushNow reads the preferences and
 * file under lock, then writeSnapshot serializes typed entries to a temp file and renames it over
 * the backup. Keys matched by shouldExclude are neither written nor restored.
 */
package com.mellemex.uturn.ps2.internal

import android.content.Context
import android.content.SharedPreferences
import android.system.Os
import android.util.Log
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONObject

internal object Ps2SettingsBackup {
    private const val TAG = "UturnPs2Settings"
    private const val FILE_NAME = "settings-v1.json"
    private const val VERSION = 1
    private val lock = Any()
    /**
     * A single thread runs scheduled flushes one at a time, and the daemon flag keeps it from
     * holding the process open.
     */
    private val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "Ps2SettingsBackup").apply { isDaemon = true } }
    private var scheduled: ScheduledFuture<*>? = null
    private var preferences: SharedPreferences? = null
    private var backupFile: File? = null

    // Strong reference to the registered change listener.
    private var listener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    fun prepare(context: Context, storageRoot: File) {
        synchronized(lock) {
            // A second call returns at once, so the listener is registered only once.
            if (preferences != null) return
            val current = Ps2Preferences.get(context)
            val file = File(storageRoot, "config/$FILE_NAME").also { it.parentFile?.mkdirs() }
            // Restoring only into an empty store means existing settings are never replaced by the
            // file. If a failed restore cannot move the file aside, the exception leaves prepare
            // before preferences is set, so a later call tries again.
            if (current.all.isEmpty() && file.isFile) restore(current, file)
            preferences = current
            backupFile = file
            val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> schedule() }
            current.registerOnSharedPreferenceChangeListener(changeListener)
            listener = changeListener
            // Writes an initial snapshot even if nothing changes, for example right after a
            // restore.
            schedule()
        }
    }

    fun flushNow() {
        val source: SharedPreferences
        val destination: File
        synchronized(lock) {
            // cancel(false) does not interrupt a flush that is already running.
            scheduled?.cancel(false); scheduled = null
            // Returns without writing if prepare has not yet finished.
            source = preferences ?: return; destination = backupFile ?: return
        }
        // writeLock serializes executor flushes and direct calls, since both use the same temp
        // file name. Failures are logged, not thrown.
        runCatching { synchronized(writeLock) { writeSnapshot(source, destination) } }
            .onSuccess { Log.i(TAG, "phase=settings_backup complete file=${destination.absolutePath}") }
            .onFailure { SentryLogcatAdapter.e(TAG, "phase=settings_backup failed", it) }
    }

    // Debounces backups: each change restarts the 350 ms delay.
    private fun schedule() {
        synchronized(lock) {
            scheduled?.cancel(false)
            scheduled = executor.schedule(::flushNow, 350, TimeUnit.MILLISECONDS)
        }
    }

    private val writeLock = Any()

    /**
     * Each entry becomes a type/value pair; for example, an Int 5 under "volume" is written as
     * "volume":{"type":"int","value":5}. Floats are stored as doubles, and sets keep only their
     * String members.
     */
    private fun writeSnapshot(source: SharedPreferences, destination: File) {
        val values = JSONObject()
        for ((key, value) in source.all) {
            // Null values, excluded keys and, through the else branch, unsupported types are
            // skipped.
            if (value == null || shouldExclude(key)) continue
            values.put(key, when (value) {
                is Boolean -> JSONObject().put("type", "boolean").put("value", value)
                is Int -> JSONObject().put("type", "int").put("value", value)
                is Long -> JSONObject().put("type", "long").put("value", value)
                is Float -> JSONObject().put("type", "float").put("value", value.toDouble())
                is String -> JSONObject().put("type", "string").put("value", value)
                is Set<*> -> JSONObject().put("type", "stringset").put("value", JSONArray(value.filterIsInstance<String>()))
                else -> continue
            })
        }
        val root = JSONObject().put("version", VERSION).put("values", values)
        destination.parentFile?.mkdirs()
        // Written to a temporary file first, then renamed over the backup.
        val temp = File(destination.parentFile, ".$FILE_NAME.tmp")
        SentryFileOutputStream.Factory.create(FileOutputStream(temp), temp).use {
            it.write(root.toString().toByteArray(Charsets.UTF_8))
            // Syncs the descriptor so the data is on disk before the rename.
            it.fd.sync()
        }
        // On failure, Os.rename throws ErrnoException, which flushNow's runCatching catches.
        Os.rename(temp.absolutePath, destination.absolutePath)
    }

    /**
     * All entries go into one editor and are committed together; unknown types are ignored. Any
     * failure, such as bad JSON, a wrong version, a missing field or a false commit, renames the
     * file to settings-v1.json.corrupt-<millis> so the next snapshot cannot overwrite it.
     */
    private fun restore(destination: SharedPreferences, source: File) {
        runCatching {
            val root = JSONObject(source.readText())
            // optInt yields 0 when "version" is missing, which fails this check.
            check(root.optInt("version") == VERSION) { "Unsupported PS2 settings backup version" }
            val values = root.getJSONObject("values")
            destination.edit().apply {
                for (key in values.keys()) if (!shouldExclude(key)) {
                    val entry = values.getJSONObject(key)
                    when (entry.getString("type")) {
                        "boolean" -> putBoolean(key, entry.getBoolean("value"))
                        "int" -> putInt(key, entry.getInt("value"))
                        "long" -> putLong(key, entry.getLong("value"))
                        "float" -> putFloat(key, entry.getDouble("value").toFloat())
                        "string" -> putString(key, entry.getString("value"))
                        "stringset" -> {
                            val array = entry.getJSONArray("value")
                            putStringSet(key, buildSet { for (i in 0 until array.length()) add(array.getString(i)) })
                        }
                    }
                }
                check(commit()) { "Unable to restore PS2 settings backup" }
            }
        }.onSuccess { Log.i(TAG, "phase=settings_restore complete file=${source.absolutePath}") }
            .onFailure { error ->
                SentryLogcatAdapter.e(TAG, "phase=settings_restore failed file=${source.absolutePath}", error)
                // If the rename fails, this check throws out of restore and into prepare.
                check(source.renameTo(File(source.parentFile, "$FILE_NAME.corrupt-${System.currentTimeMillis()}"))) {
                    "Unable to preserve unreadable PS2 backup; refusing to overwrite it"
                }
            }
    }

    private fun shouldExclude(key: String): Boolean {
        // Matching is case-insensitive by substring: "Auth/AccessToken" contains "token" and is
        // excluded. The contract-version key is matched exactly.
        val normalized = key.lowercase(Locale.ROOT)
        return key == "Uturn/PluginSettingsContractVersion" || "password" in normalized || "token" in normalized || "credential" in normalized || "secret" in normalized
    }
}
