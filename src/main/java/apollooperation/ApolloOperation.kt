package apollooperation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.launch.ApolloErrorMapper
import app.launch.ApolloErrorResult
import com.apollographql.apollo.api.ApolloResponse
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.exception.ApolloException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Runs one GraphQL operation in the view model's scope: [onLoading] first, then [onSuccess] with
 * the response, or [onError] with the mapped failure when the request fails.
 */
fun <D : Operation.Data> ViewModel.executeApolloOperation(
    onLoading: () -> Unit,
    onSuccess: (ApolloResponse<D>) -> Unit,
    onError: (ApolloErrorResult) -> Unit,
    operationName: String,
    errorHandler: ApolloErrorMapper,
    request: suspend () -> ApolloResponse<D>,
): Job = viewModelScope.launch {
    onLoading()
    try {
        val response = request()
        val failure = response.exception
        if (failure != null) {
            Timber.w(failure, "%s failed", operationName)
            onError(errorHandler.mapException(failure))
        } else {
            onSuccess(response)
        }
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (failure: ApolloException) {
        Timber.w(failure, "%s failed", operationName)
        onError(errorHandler.mapException(failure))
    }
}
