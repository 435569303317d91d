package errors

import android.content.Context
import com.mellemex.uturn.app.R
import java.io.IOException

/** A failure turned into the text the screen shows. */
data class MappedError(val message: String)

/** Maps a thrown request failure to the message shown to the user. */
object ErrorMapper {
    fun map(context: Context, throwable: Throwable): MappedError =
        MappedError(
            if (throwable is IOException) {
                throwable.message ?: context.getString(R.string.generic_error)
            } else {
                context.getString(R.string.generic_error)
            },
        )

    /** Log prefix naming the failed operation. */
    fun describe(operation: String): String = "operation=$operation"
}
