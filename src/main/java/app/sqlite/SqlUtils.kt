package app.sqlite

import android.database.SQLException

fun SqliteConnection.execute(sql: String) {
    // Runs a single step and then closes the statement, even if step throws; rows after the first
    // are not read.
    prepare(sql).use { statement -> statement.step() }
}

/**
 * Throws a [SQLException] with the error code and, if present, the message.
 */
fun throwErrorCode(code: Int, message: String?): Nothing {
    // For example, code 5 with message "busy" gives "Error code: 5, message: busy"; a null message
    // gives just "Error code: 5".
    val msg =
        StringBuilder().apply {
            append("Error code: $code")
            if (message != null) {
                append(", message: $message")
            }
        }
    throw SQLException(msg.toString())
}
