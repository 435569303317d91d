/*
 * Describes a schema migration from startVersion to endVersion. migrate calls onMigrate only when
 * the connection wraps a SupportSQLiteDatabase. Any other connection type throws unless a subclass
 * overrides migrate.
 */
package emoji.listener

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.driver.SupportSQLiteConnection

abstract class Migration(
    @JvmField public val startVersion: Int,
    @JvmField public val endVersion: Int
) {
    /**
     * Should run the necessary migrations.
     */
    public abstract fun onMigrate(connection: SupportSQLiteDatabase)

    public open fun migrate(connection: SQLiteConnection) {
        if (connection is SupportSQLiteConnection) {
            onMigrate(connection.db)
            return
        }
        throw NotImplementedError(
            "Migration functionality with a provided SQLiteDriver requires overriding the " +
                "migrate(SQLiteConnection) function."
        )
    }
}
