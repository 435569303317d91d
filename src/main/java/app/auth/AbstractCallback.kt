package app.auth

/** One-off results of the sign-in flow for its screen. */
sealed interface AbstractCallback : mvi.MviEffect {
    /** Go on to [route], the screen the user asked for before signing in. */
    data class Route(val route: String) : AbstractCallback
}
