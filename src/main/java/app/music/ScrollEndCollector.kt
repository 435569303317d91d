package app.music

import kotlinx.coroutines.flow.FlowCollector

class ScrollEndCollector(
    private val canLoadMore: Boolean,
    private val isLoading: Boolean,
    private val isLoadingMore: Boolean,
    private val hasError: Boolean,
    private val items: List<RemixTrack>,
    private val onLoadMore: () -> Unit,
) : FlowCollector<Int> {

    // Requests the next page once the visible index comes within three items of the end.
    override suspend fun emit(index: Int) {
        // Skips while a page is in flight or after a failure, so scrolling never sends duplicate
        // requests.
        if (!canLoadMore || isLoading || isLoadingMore || hasError) return
        // With 10 items, lastIndex is 9 and the trigger is 6. An empty list gives 0.
        val triggerIndex = (items.lastIndex - 3).coerceAtLeast(0)
        if (index >= triggerIndex) {
            onLoadMore()
        }
    }
}
