package app.util

import android.content.Context
import com.mellemex.uturn.app.R
import retrofit2.Response
import timber.log.Timber

/** An error as a screen shows it: the text for the user. */
data class UserFacingError(val message: String)

/** Turns failed requests into the text a screen shows, and logs what went wrong under the operation's name. */
object Diagnostics {
    fun genericError(context: Context): UserFacingError = UserFacingError(context.getString(R.string.error_generic_message))

    /** The log line for a response that succeeded but lacks what the operation needs. */
    fun protocolMessage(operation: String): String = "$operation: response without the expected data"
}

/** An exception thrown while [operation] ran: logged, shown as the generic error. */
fun exceptionError(context: Context, operation: String, error: Throwable): UserFacingError {
    Timber.d(error, "%s failed", operation)
    return Diagnostics.genericError(context)
}

/** A non-success HTTP status from [operation]: logged with its code, shown as the generic error. */
fun httpError(context: Context, operation: String, response: Response<*>): UserFacingError {
    Timber.d("%s failed with HTTP %d", operation, response.code())
    return Diagnostics.genericError(context)
}

/** GraphQL errors returned to [operation]: only their count is logged. */
fun logGraphqlErrors(operation: String, count: Int?) {
    Timber.d("%s returned %d GraphQL errors", operation, count ?: 0)
}
