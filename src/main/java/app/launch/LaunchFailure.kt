package app.launch

/**
 * Why a libretro launch failed, as shown to the user.
 */
sealed interface LaunchError {
    data object Generic : LaunchError
    data object Other : LaunchError
    data object CoreBinary : LaunchError
    data object GameData : LaunchError
    data object AutoState : LaunchError
    data object Interrupted : LaunchError
    data class Message(val detail: String) : LaunchError
}

/** The emulator engine a launch ran on. */
enum class LaunchEngine { LIBRETRO }

/** The launch step that failed. */
enum class LaunchPhase { CORE_LOAD, GAME_LOAD, AUTO_STATE }

/** What a retry repairs first: nothing, the cached game files, the core binary or the auto-save state. */
enum class RepairTarget { NONE, GAME_CACHE, CORE_BINARY, AUTO_STATE }

/** Storage condition behind a failure; NONE when storage played no part. */
enum class StorageKind { NONE, INSUFFICIENT_SPACE }

/**
 * Details of a failed launch, reported as Sentry tags.
 */
data class LaunchFailure(
    val engine: LaunchEngine,
    val phase: LaunchPhase,
    val retryable: Boolean,
    val repairTarget: RepairTarget,
    val storage: StorageKind = StorageKind.NONE,
)

/**
 * Thrown by the game loader when a launch step fails, carrying what to show and, when known, the
 * failure details.
 */
class LaunchException(
    val error: LaunchError,
    val failure: LaunchFailure? = null,
    cause: Throwable? = null,
) : Exception(error.toString(), cause)
