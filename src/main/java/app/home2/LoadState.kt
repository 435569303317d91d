/*
 * Models a load as idle, loading, content carrying a value, empty or failed.
 */
package app.home2

sealed interface LoadState<out T> {
    data object Idle : LoadState<Nothing>
    data object Loading : LoadState<Nothing>
    data class Content<out T>(val value: T) : LoadState<T>
    data object Empty : LoadState<Nothing>
    data object Failed : LoadState<Nothing>
}
