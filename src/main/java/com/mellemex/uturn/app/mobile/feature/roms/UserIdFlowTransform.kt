package com.mellemex.uturn.app.mobile.feature.roms

import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Switches to the follow rows of the given user, or a single null while logged out or without an id.
 */
class UserIdFlowTransform(private val viewModel: RomViewModel, private val locale: String) {

    suspend fun invokeWith(collector: FlowCollector<Any?>, user: UserAuthResponseModel.User) {
        // A blank id or a logged-out session gives null. The login flag is read only when a user
        // value arrives.
        val resolvedUserId = user.id.takeIf { viewModel.sessionManager.loggedInFlow.value && it.isNotBlank() }
        val feed = if (resolvedUserId == null) {
            flowOf(null)
        } else {
            viewModel.rowDb.followQueries().observeFollowing(resolvedUserId, locale)
        }
        collector.emitAll(feed)
    }
}
