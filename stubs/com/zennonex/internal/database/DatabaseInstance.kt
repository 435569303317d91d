// Stand-in for the Zennonex download library's database holder: one SQLite file per process
// ("zennonex_downloads.db") opened through SQLiteOpenHelper.
package com.zennonex.internal.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DatabaseInstance private constructor(context: Context) :
    SQLiteOpenHelper(context, "zennonex_downloads.db", null, 1) {

    private val dao = DownloadDao(this)

    fun downloadDao(): DownloadDao = dao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE downloads (id INTEGER PRIMARY KEY NOT NULL, url TEXT NOT NULL, path TEXT NOT NULL, " +
                "fileName TEXT NOT NULL, tag TEXT NOT NULL, headersJson TEXT NOT NULL, timeQueued INTEGER NOT NULL, " +
                "status TEXT NOT NULL, totalBytes INTEGER NOT NULL, downloadedBytes INTEGER NOT NULL, " +
                "speedInBytePerMs REAL NOT NULL, uuid TEXT NOT NULL, lastModified INTEGER NOT NULL, eTag TEXT NOT NULL, " +
                "userAction TEXT NOT NULL, metaData TEXT NOT NULL, failureReason TEXT NOT NULL, " +
                "notificationTitle TEXT NOT NULL, notificationParameter TEXT NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    companion object {
        @Volatile
        private var instance: DatabaseInstance? = null

        fun getInstance(context: Context): DatabaseInstance =
            instance ?: synchronized(this) {
                instance ?: DatabaseInstance(context.applicationContext).also { instance = it }
            }
    }
}
