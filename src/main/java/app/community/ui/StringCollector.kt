/*
 * Hands each emitted optional user id, null included, to the view model's cacheUserId as it
 * arrives.
 */
package app.community.ui

import kotlinx.coroutines.flow.FlowCollector

internal class StringCollector(
    private val viewModel: CommunityProfileViewModel,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        emitId(value)
    }

    suspend fun emitId(value: String?) {
        viewModel.cacheUserId(value)
    }
}
