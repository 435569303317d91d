package app.games

import app.launch.ApolloErrorResult

/** State changes the platforms reducer applies. */
sealed interface PlatformMutation {
    data class Loaded(val bundle: PlatformBundle) : PlatformMutation

    data class Failed(val error: ApolloErrorResult) : PlatformMutation

    data object Clear : PlatformMutation
}
