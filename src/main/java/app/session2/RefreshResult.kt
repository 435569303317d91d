/*
 * Session refresh outcomes. Only Failed carries an HTTP status code.
 */
package app.session2

sealed class RefreshResult {
    object Success : RefreshResult()
    data class Failed(val httpCode: Int) : RefreshResult()
    object Blocked : RefreshResult()
    object Unauthorized : RefreshResult()
}
