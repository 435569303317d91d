/*
 * Chooses which stored profile entries a collector observes for a user. A logged-in user with a
 * non-blank id gets the database's live profile stream; anyone else gets a single empty list.
 */
package app.community.ui

import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class UserIdTransform(
    private val viewModel: CommunityProfileViewModel,
) {
    suspend fun runWith(collector: FlowCollector<List<ProfileEntity>>, user: UserAuthResponseModel.User) {
        // Only a logged-in user with a non-blank id has stored profile entries to observe
        val safeUserId = user.id.takeIf {
            // The login state is read once, when runWith is called, so a later login change does
            // not switch the source.
            viewModel.sessionManager.loggedInFlow.value && it.isNotBlank()
        }
        val source = if (safeUserId == null) {
            flowOf(emptyList())
        } else viewModel.database.profileDao().observeProfileOf(safeUserId)
        // EmitAll suspends until the source completes; in the empty case that happens after one
        // emission.
        collector.emitAll(source)
    }
}
