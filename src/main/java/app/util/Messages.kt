package app.util

import android.content.Context
import com.mellemex.uturn.app.R
import errors.MappedError

/** Texts for answers that arrived without the data the request expects. */
object Messages {
    /** The log line for such an answer to [operation]. */
    fun protocolMessage(operation: String): String = "$operation: answer without the expected data"

    /** What the screen shows for it. */
    fun fromContext(context: Context): MappedError = MappedError(context.getString(R.string.generic_error))
}
