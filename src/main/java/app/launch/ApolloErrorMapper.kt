package app.launch

import android.content.Context
import com.mellemex.uturn.app.R
import com.apollographql.apollo.api.Error
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException
import java.net.SocketTimeoutException
import timber.log.Timber

/**
 * Turns Apollo failures into ApolloHttpError values with localized user-facing messages; technical
 * detail goes only to the log.
 */
class ApolloErrorMapper(private val context: Context) {

    /**
     * Null and empty lists both give the generic GRAPHQL_ERROR result; the per-error detail is
     * logged, never returned.
     */
    fun toErrorResult(errors: List<Error>?): ApolloHttpError {
        if (errors.isNullOrEmpty()) {
            Timber.d("Empty GraphQL Errors")
        } else {
            val errorMessages = errors.joinToString("\n\n") { error ->
                context.getString(
                    R.string.graphql_server_error,
                    error.message,
                    error.extensions?.get("code")?.toString() ?: context.getString(R.string.no_error_code),
                    error.path?.joinToString("/") ?: context.getString(R.string.no_error_path)
                )
            }
            Timber.w("GraphQL Errors:\n$errorMessages")
        }

        return ApolloHttpError(
            statusCode = null,
            message = getGenericMessage(),
            errorType = CollectionAdapter.GRAPHQL_ERROR
        )
    }

    /**
     * Every branch returns a value; nothing is rethrown.
     */
    fun mapException(exception: ApolloException): ApolloHttpError {
        return when (exception) {
            is ApolloHttpException -> {
                val statusCode = exception.statusCode
                Timber.d("Apollo HTTP Error: $statusCode - ${exception.message}, Response: ${exception.body}")

                // Codes with no mapped string get the generic message plus the code, e.g. 502.
                val message = getHttpMessage(statusCode)
                    ?: context.getString(R.string.apollo_generic_http_error_format, getGenericMessage(), statusCode)

                ApolloHttpError(
                    statusCode = statusCode,
                    message = message,
                    errorType = CollectionAdapter.HTTP_ERROR
                )
            }

            is ApolloNetworkException -> {
                // Only a direct SocketTimeoutException cause counts as a timeout; a more deeply
                // wrapped timeout reports NETWORK_ERROR.
                val isTimeout = exception.cause is SocketTimeoutException
                Timber.w("Apollo Network Error: ${exception.message}, Cause: ${exception.cause?.localizedMessage}")

                ApolloHttpError(
                    statusCode = null,
                    message = getNetworkMessage(),
                    errorType = if (isTimeout) CollectionAdapter.TIMEOUT else CollectionAdapter.NETWORK_ERROR
                )
            }

            else -> {
                Timber.d("Unknown Apollo Error: ${exception.message}, Cause: ${exception.cause?.localizedMessage}")

                ApolloHttpError(
                    statusCode = null,
                    message = getUnknownMessage(),
                    errorType = CollectionAdapter.UNKNOWN
                )
            }
        }
    }


    /**
     * 500 and 503 share the generic message; unlisted codes return null so the caller appends the
     * status code.
     */
    private fun getHttpMessage(statusCode: Int): String? = when (statusCode) {
        200 -> context.getString(R.string.http_error_200)
        400 -> context.getString(R.string.http_error_400)
        401 -> context.getString(R.string.http_error_401)
        403 -> context.getString(R.string.http_error_403)
        404 -> context.getString(R.string.http_error_404)
        500 -> getGenericMessage()
        503 -> getGenericMessage()
        else -> null
    }

    private fun getGenericMessage(): String =
        context.getString(R.string.apollo_generic_error_message)

    private fun getNetworkMessage(): String =
        context.getString(R.string.apollo_network_error_message)

    private fun getUnknownMessage(): String =
        context.getString(R.string.apollo_unknown_error_message)
}
