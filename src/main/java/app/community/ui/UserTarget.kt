package app.community.ui

/** Whose profile a screen shows: another user by id, or the signed-in user's own. */
sealed interface UserTarget {
    data class NamedTarget(val userId: String) : UserTarget

    data object NoTarget : UserTarget

    data object Self : UserTarget
}
