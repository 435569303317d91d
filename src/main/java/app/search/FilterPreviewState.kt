/*
 * Loading flag plus a result count for a filter preview; the count stays null until it is known.
 */
package app.search

data class FilterPreviewState(
    val isLoading: Boolean = false,
    val count: Int? = null,
)
