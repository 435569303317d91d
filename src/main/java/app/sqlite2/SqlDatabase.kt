/*
 * Adapts a Database to the SqliteConnection interface. Statements are prepared through
 * DatabaseStatement.create only while the database is open, and transaction state and closing go
 * straight to the database.
 */
package app.sqlite2

import app.sqlite.SqliteConnection
import app.sqlite.SqliteStatement
import app.sqlite.throwSQLiteException
import app.sqlitedb.Database

class SqlDatabase(val database: Database) : SqliteConnection {

    override fun prepareStatement(sql: String): SqliteStatement {
        if (!database.isOpen) {
            // 21: SQLITE_MISUSE
            throwSQLiteException(21, "connection is closed")
        }
        return DatabaseStatement.create(database, sql)
    }

    override val isInTransaction: Boolean
        get() = database.inTransaction()

    override fun close() {
        database.close()
    }
}
