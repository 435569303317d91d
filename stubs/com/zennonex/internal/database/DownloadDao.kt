// Stand-in for the Zennonex download library's DownloadDao over the downloads table; every write
// bumps a version so observers re-read.
package com.zennonex.internal.database

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class DownloadDao internal constructor(private val helper: SQLiteOpenHelper) {
    private val version = MutableStateFlow(0L)

    private fun changed() {
        version.value = version.value + 1
    }

    private fun read(where: String?, args: Array<String>?): List<DownloadEntity> =
        helper.readableDatabase.query("downloads", null, where, args, null, null, "timeQueued ASC").use { c ->
            buildList { while (c.moveToNext()) add(c.toEntity()) }
        }

    suspend fun find(id: Int): DownloadEntity? = withContext(Dispatchers.IO) {
        read("id = ?", arrayOf(id.toString())).firstOrNull()
    }

    suspend fun getAllEntity(): List<DownloadEntity> = withContext(Dispatchers.IO) { read(null, null) }

    fun getAllEntityFlow(): Flow<List<DownloadEntity>> =
        version.map { read(null, null) }.flowOn(Dispatchers.IO)

    suspend fun insert(entity: DownloadEntity) = withContext(Dispatchers.IO) {
        helper.writableDatabase.insertWithOnConflict("downloads", null, entity.toValues(), SQLiteDatabase.CONFLICT_REPLACE)
        changed()
    }

    suspend fun update(entity: DownloadEntity) = withContext(Dispatchers.IO) {
        helper.writableDatabase.update("downloads", entity.toValues(), "id = ?", arrayOf(entity.id.toString()))
        changed()
    }

    suspend fun remove(id: Int) = withContext(Dispatchers.IO) {
        helper.writableDatabase.delete("downloads", "id = ?", arrayOf(id.toString()))
        changed()
    }

    /** Writes the worker-owned columns only while id, uuid and userAction still match; returns rows changed. */
    suspend fun updateWorkerState(
        id: Int,
        uuid: String,
        userAction: String,
        status: String,
        totalBytes: Long,
        downloadedBytes: Long,
        speed: Float,
        eTag: String,
        failureReason: String,
        updatedAt: Long
    ): Int = withContext(Dispatchers.IO) {
        val values = ContentValues().apply {
            put("status", status)
            put("totalBytes", totalBytes)
            put("downloadedBytes", downloadedBytes)
            put("speedInBytePerMs", speed)
            put("eTag", eTag)
            put("failureReason", failureReason)
            put("lastModified", updatedAt)
        }
        helper.writableDatabase.update(
            "downloads", values, "id = ? AND uuid = ? AND userAction = ?",
            arrayOf(id.toString(), uuid, userAction)
        ).also { if (it > 0) changed() }
    }

    private fun DownloadEntity.toValues() = ContentValues().apply {
        put("id", id); put("url", url); put("path", path); put("fileName", fileName); put("tag", tag)
        put("headersJson", headersJson); put("timeQueued", timeQueued); put("status", status)
        put("totalBytes", totalBytes); put("downloadedBytes", downloadedBytes); put("speedInBytePerMs", speedInBytePerMs)
        put("uuid", uuid); put("lastModified", lastModified); put("eTag", eTag); put("userAction", userAction)
        put("metaData", metaData); put("failureReason", failureReason)
        put("notificationTitle", notificationTitle); put("notificationParameter", notificationParameter)
    }

    private fun Cursor.toEntity(): DownloadEntity {
        fun stringColumn(name: String) = getString(getColumnIndexOrThrow(name))
        fun longColumn(name: String) = getLong(getColumnIndexOrThrow(name))
        return DownloadEntity(
            id = getInt(getColumnIndexOrThrow("id")), url = stringColumn("url"), path = stringColumn("path"), fileName = stringColumn("fileName"),
            tag = stringColumn("tag"), headersJson = stringColumn("headersJson"), timeQueued = longColumn("timeQueued"), status = stringColumn("status"),
            totalBytes = longColumn("totalBytes"), downloadedBytes = longColumn("downloadedBytes"),
            speedInBytePerMs = getFloat(getColumnIndexOrThrow("speedInBytePerMs")), uuid = stringColumn("uuid"),
            lastModified = longColumn("lastModified"), eTag = stringColumn("eTag"), userAction = stringColumn("userAction"), metaData = stringColumn("metaData"),
            failureReason = stringColumn("failureReason"), notificationTitle = stringColumn("notificationTitle"),
            notificationParameter = stringColumn("notificationParameter")
        )
    }
}
