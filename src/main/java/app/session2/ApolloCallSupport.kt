/*
 * Runs a ViewModel load on the IO dispatcher, hands the result or a mapped ApolloErrorResult to
 * callbacks on the Main dispatcher, and sends chosen failures to Sentry. The core extension does
 * all the work. The ApolloCallSupport object and the response overload only rename parameters and
 * cast the result to Any and back. Exceptions are caught from most specific to least: HTTP, then
 * network, then other Apollo exceptions, then cancellation, then any other Exception. Each handler
 * calls onError first, then logs and reports.
 */
package app.session2

import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.launch.ApolloErrorMapper
import app.launch.ApolloErrorResult
import io.sentry.Sentry
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

fun reportError(exception: Exception, category: String, operation: String) {
    captureHandledError(exception, category, operation)
}

/**
 * Uses a scoped block so the category tag and operation extra attach only to this one captured
 * exception.
 */
fun captureHandledError(exception: Exception, category: String, operation: String) {
    Sentry.withScope { scope ->
        scope.setTag("handled.category", category)
        scope.setExtra("handled.operation", operation)
        Sentry.captureException(exception)
    }
}

/**
 * Status codes treated as transient. Failures with these codes are shown to the user but not
 * reported.
 */
private val retryableStatusCodes = setOf(408, 425, 429, 500, 502, 503, 504)

fun ViewModel.launchWithApolloErrors(
    setLoading: () -> Unit = {},
    onSuccess: suspend (Any) -> Unit,
    onError: (ApolloErrorResult) -> Unit,
    errorMessage: String,
    apolloErrorHandler: ApolloErrorMapper,
    block: suspend () -> Any
): Job = viewModelScope.launch(Dispatchers.IO) {
    // setLoading runs on the IO dispatcher inside the try, so anything it throws goes through the
    // same handlers as block.
    try {
        setLoading()
        val result = block()
        withContext(Dispatchers.Main) {
            onSuccess(result)
        }
    } catch (e: ApolloHttpException) {
        val errorResult = apolloErrorHandler.mapException(e)

        withContext(Dispatchers.Main) {
            onError(errorResult)
        }

        Timber.e(e, "ApolloHttpException (${e.statusCode}): ${errorResult.message}")

        // Server errors are reported unless their status code is a transient one.
        val isHttpError = e.statusCode >= 500
        // Only codes of 500 and above that are not in the transient set are reported. For example,
        // 501 is reported, while 503 and 404 are not.
        val shouldReport = isHttpError && !retryableStatusCodes.contains(e.statusCode)

        if (shouldReport) {
            reportError(e, "apollo_http", errorMessage)
        }
    } catch (e: ApolloNetworkException) {
        val errorResult = apolloErrorHandler.mapException(e)

        withContext(Dispatchers.Main) {
            onError(errorResult)
        }

        // Network failures are logged but never sent to Sentry.
        Timber.e(e, "ApolloNetworkException: ${errorResult.message}")

    } catch (e: ApolloException) {
        // Handle other Apollo exceptions

        val errorResult = apolloErrorHandler.mapException(e)

        withContext(Dispatchers.Main) {
            onError(errorResult)
        }

        Timber.e(e, "ApolloException: ${errorResult.message}")
        reportError(e, "apollo", errorMessage)

    } catch (e: CancellationException) {
        // Log cancellation and let it propagate
        Timber.i("Coroutine Cancelled: ${e.message}")
        // Rethrowing lets cancellation finish normally, and onError is not called for it.
        throw e
    } catch (e: Exception) {
        Timber.e(e, "Unexpected Exception: $errorMessage")
        // Errors from outside Apollo get a fixed code of 500, with the caller's errorMessage as
        // the text.
        val errorResult = ApolloErrorResult(500, errorMessage)
        withContext(Dispatchers.Main) {
            onError(errorResult)
        }
        reportError(e, "unexpected", errorMessage)
    }
}

/**
 * The same launch under the named form the platform list calls: [owner] runs it, [clearState]
 * runs before the load, [title] names the failure, and [onSuccess] gets [block]'s typed result.
 */
object ApolloCallSupport {
    /**
     * The result is cast to Any and back to T. The object passed to onSuccess is always the one
     * block returned, so the round trip gives back the same object.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> launchWithApolloErrors(
        owner: ViewModel,
        clearState: () -> Unit,
        onSuccess: suspend (T) -> Unit,
        onError: (ApolloErrorResult) -> Unit,
        title: String,
        errorHandler: ApolloErrorMapper,
        block: suspend () -> T,
    ): Job = owner.launchWithApolloErrors(
        setLoading = clearState,
        onSuccess = { onSuccess(it as T) },
        onError = onError,
        errorMessage = title,
        apolloErrorHandler = errorHandler,
        block = { block() as Any },
    )
}

/**
 * The same launch under the names the subscription screen calls: [onLoading] runs before the load
 * and [onSuccess] gets the typed Apollo response [operation] returns.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("launchWithApolloResponse")
fun <D : com.apollographql.apollo.api.Operation.Data> ViewModel.launchWithApolloErrors(
    onLoading: () -> Unit = {},
    onSuccess: suspend (com.apollographql.apollo.api.ApolloResponse<D>) -> Unit,
    onError: (ApolloErrorResult) -> Unit,
    defaultErrorMessage: String,
    errorHandler: ApolloErrorMapper,
    operation: suspend () -> com.apollographql.apollo.api.ApolloResponse<D>,
): Job = launchWithApolloErrors(
    setLoading = onLoading,
    onSuccess = { onSuccess(it as com.apollographql.apollo.api.ApolloResponse<D>) },
    onError = onError,
    errorMessage = defaultErrorMessage,
    apolloErrorHandler = errorHandler,
    block = { operation() },
)
