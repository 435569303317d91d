package app.work.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Fills in missing values: a null required network type becomes 0 and null content URI
 * triggers become an empty blob.
 */
object WorkMigration12To13 : Migration(12, 13) {

    /**
     * Rows that already hold values are untouched. x'' is a zero-length blob, not NULL.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("UPDATE workspec SET required_network_type = 0 WHERE required_network_type IS NULL ")
        db.execSQL("UPDATE workspec SET content_uri_triggers = x'' WHERE content_uri_triggers is NULL")
    }
}
