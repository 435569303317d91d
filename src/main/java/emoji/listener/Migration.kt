package emoji.listener

import Ue.s
import app.sqlite.SqliteConnection
import app.sqlite2.SqlDatabase
import sqlitedb.SqliteDriverConnection

abstract class Migration(
    @JvmField public val startVersion: Int,
    @JvmField public val endVersion: Int
) {
    /**
     * Should run the necessary migrations.
     */
    public abstract fun onMigrate(connection: SqliteDriverConnection)

    /**
     * Only SqlDatabase connections are handled here, by passing their driver connection to
     * onMigrate. Any other connection type throws, so such drivers need an override.
     */
    public open fun migrate(connection: SqliteConnection) {
        if (connection is SqlDatabase) {
            onMigrate(connection.database)
            return
        }
        throw s(
            "Migration functionality with a provided SQLiteDriver requires overriding the " +
                "migrate(SQLiteConnection) function."
        )
    }
}
