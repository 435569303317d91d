/*
 * Adapts a flow of optional profile UI states to the view model, handing each emitted value, null
 * included, to applyModel.
 */
package app.community.ui

import kotlinx.coroutines.flow.FlowCollector

internal class ModelCollector(
    private val viewModel: CommunityProfileViewModel,
) : FlowCollector<ProfileUiState?> {
    override suspend fun emit(value: ProfileUiState?) {
        emitModel(value)
    }

    suspend fun emitModel(value: ProfileUiState?) {
        viewModel.applyModel(value)
    }
}
