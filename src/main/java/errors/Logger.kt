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
}
