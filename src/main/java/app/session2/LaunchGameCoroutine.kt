package app.session2

import app.launch2.DreamcastMatcher
import app.model.Game
import com.mellemex.uturn.app.shared.library.MaintenanceTrigger
import cores.CoreType

suspend fun GameInteractor.launchGame(game: Game, iosPop: Boolean) {
    // nds always skips the runtime-requirements path. psp skips it only when iosPop is set.
    var runtime = game.systemId.equals("nds", ignoreCase = true)
    if (!runtime && iosPop) runtime = game.systemId.equals("psp", ignoreCase = true)

    if (!runtime) {
        val requirements = runtimeRequirementsResolver.resolveRuntimeRequirements(game)
        // A null result, or one with no targets, falls through to the direct launch below.
        if (requirements != null && !requirements.hasNoTargets()) {
            trackLaunch(game, GameInteractor.LaunchMode.PLAY, iosPop)
            val coreId = requirements.coreId.coreName()
            // A blank platform falls back to systemId.
            val platform = game.platform.ifBlank { game.systemId }

            // Only PCSX2 launches may use the network during this scan.
            libraryScanCoordinator.scanForLaunch(
                trigger = MaintenanceTrigger.GAME_LAUNCH,
                networkAllowed = requirements.coreId == CoreType.PCSX2,
                cores = setOf(coreId),
                cacheFiles = requirements.targets,
                preServices = setOf(platform),
            )
            return
        }
    }

    prepareLaunch(game)

    if (!DreamcastMatcher.isDreamcast(game.systemId)) {
        // retryLaunch must run on the UI thread. Dreamcast games take the coordinator path below
        // instead.
        activityProvider.getCurrentActivity().runOnUiThread { retryLaunch(game, iosPop) }
        return
    }

    val activity = activityProvider.getCurrentActivity()
    val result = dreamcastLaunchCoordinator.launchGame(activity, game)
    // The loading indicator is stopped only on success. On failure it is left running.
    if (result.isSuccess) {
        activityProvider.getCurrentActivity().runOnUiThread { loadingIndicator.stop() }
    }
}
