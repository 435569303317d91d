/*
 * Returns the user's id when logged in and the id is not blank, else null.
 */
package app.community.ui

import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel

internal class ValidUserIdFunction {
    suspend fun runWith(loggedIn: Boolean, user: UserAuthResponseModel.User): String? {
        return user.id.takeIf { loggedIn && it.isNotBlank() }
    }
}
