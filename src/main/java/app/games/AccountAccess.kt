package app.games

import app.launch.ApolloErrorResult

/** Progress of the platforms load: not started, running, done with [data], or failed. */
sealed interface AccountAccess<out T> {
    data object Idle : AccountAccess<Nothing>

    data object Loading : AccountAccess<Nothing>

    data class Success<out T>(val data: T) : AccountAccess<T>

    data class Failure(val error: ApolloErrorResult) : AccountAccess<Nothing>
}
