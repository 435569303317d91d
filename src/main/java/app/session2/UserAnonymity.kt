package app.session2

import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel.User

/** The guest user (and any user the server sent without an id) is anonymous. */
fun User.isAnonymous(): Boolean = id.isBlank()
