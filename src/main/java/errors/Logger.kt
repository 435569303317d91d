package errors

import android.content.Context
import com.mellemex.uturn.app.R
import org.json.JSONObject
import retrofit2.Response
import timber.log.Timber

/** Logs an unsuccessful HTTP response and gives the message to show for it. */
object Logger {
    fun responseError(context: Context, operation: String, response: Response<*>): MappedError {
        // The server's own "message" field is shown when the error body carries one.
        val serverMessage = runCatching {
            response.errorBody()?.string()?.let { JSONObject(it).optString("message") }
        }.getOrNull()?.takeIf { it.isNotBlank() }
        Timber.w("%s failed with HTTP %d", operation, response.code())
        return MappedError(serverMessage ?: context.getString(R.string.generic_error))
    }

    /** The same as [responseError], under the parameter names the support screens pass. */
    fun error(applicationContext: Context, operation: String, response: Response<*>): MappedError =
        responseError(applicationContext, operation, response)

    /** Logs a thrown failure and gives the message to show for it. */
    fun exception(applicationContext: Context, operation: String, exception: Throwable): MappedError {
        Timber.w(exception, "%s failed", operation)
        return ErrorMapper.map(applicationContext, exception)
    }

    fun exceptionError(context: Context, operation: String, error: Throwable): MappedError =
        exception(context, operation, error)

    /** Logs a thrown failure of an operation. */
    fun error(operation: String, error: Throwable) {
        Timber.w(error, "%s failed", operation)
    }

    fun exception(operation: String, error: Throwable) = error(operation, error)

    fun logError(operation: String, error: Throwable) = error(operation, error)

    fun logException(operation: String, error: Throwable) = error(operation, error)

    /** Logs a GraphQL answer that came without data, with how many errors it carried. */
    fun info(operation: String, errorCount: Int?) {
        Timber.w("%s returned no data (%s errors)", operation, errorCount ?: 0)
    }

    fun logEvent(operation: String, errorCount: Int?) = info(operation, errorCount)

    fun logErrorCount(operation: String, errorCount: Int?) = info(operation, errorCount)

    fun errorsWithoutPayload(operation: String, issueCount: Int?) = info(operation, issueCount)
}
