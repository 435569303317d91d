package app.community.ui

// Items with an equal key are replaced by the later one; first-seen order is kept.
internal fun <T, K> mergeByKey(
    current: List<T>,
    incoming: List<T>,
    keepCurrent: Boolean,
    keyOf: (T) -> K,
): List<T> = buildMap {
    // With keepCurrent false, current items are dropped and the result is incoming, deduplicated.
    if (keepCurrent) {
        current.forEach { item -> put(keyOf(item), item) }
    }
    incoming.forEach { item -> put(keyOf(item), item) }
}.values.toList()

/**
 * A negative delta adds nothing: addClamped(5, -3) is 5.
 */
internal fun addClamped(value: Int, delta: Int): Int =
    value + delta.coerceAtLeast(0)

// A result is stale when it belongs to another user or nothing is pending any more.
internal fun isResultStale(
    requestUserId: String,
    stateUserId: String,
    isLoading: Boolean,
    isSaving: Boolean,
): Boolean = stateUserId != requestUserId || (!isLoading && !isSaving)
