/*
 * Room migration from version 4 to 5 that adds trigger_content_update_delay and
 * trigger_max_content_delay to workspec, both non-null integers. Existing rows receive -1 in each
 * column.
 */
package app.work.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object WorkMigration4To5 : Migration(4, 5) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            "ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` " +
                "INTEGER NOT NULL DEFAULT -1"
        )
        db.execSQL(
            "ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` " +
                "INTEGER NOT NULL DEFAULT -1"
        )
    }
}
