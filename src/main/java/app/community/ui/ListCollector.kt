/*
 * Forwards each emitted list of stored profile entries into the view model's entity flow, then
 * asks the view model to refresh its own profile.
 */
package app.community.ui

import kotlinx.coroutines.flow.FlowCollector

internal class ListCollector(
    private val viewModel: CommunityProfileViewModel,
) : FlowCollector<List<ProfileEntity>> {
    override suspend fun emit(entities: List<ProfileEntity>) {
        emitList(entities)
    }

    suspend fun emitList(entities: List<ProfileEntity>) {
        viewModel.profileEntitiesFlow.value = entities.toList()
        viewModel.triggerRefreshOwnProfile()
    }
}
