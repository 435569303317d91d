/*
 * Launches a game, or queues a library scan first when its runtime needs downloads. Games that
 * need them are tracked as a PLAY launch and scanned, and nothing else runs. Other games run
 * prepareLaunch and then launch, with Dreamcast games going through their own coordinator.
 */
package app.session2

import app.launch2.isDreamcast
import app.model.Game
import com.mellemex.uturn.app.shared.library.MaintenanceTrigger
import cores.CoreType

suspend fun GameInteractor.launchGame(game: Game, iosPop: Boolean) {
    // The system id match ignores case. For example "PSP" with iosPop false leaves runtime false,
    // so the requirement check still runs.
    var runtime = game.systemId.equals("nds", ignoreCase = true)
    if (!runtime && iosPop) runtime = game.systemId.equals("psp", ignoreCase = true)

    if (!runtime) {
        val requirements = runtimeRequirementsResolver.resolveRuntimeRequirements(game)
        if (requirements != null && !requirements.hasNoTargets) {
            trackLaunch(game, GameInteractor.LaunchMode.PLAY, iosPop)
            val coreId = requirements.coreId.coreName
            // A blank platform falls back to the system id as the console name.
            val platform = game.platform.ifBlank { game.systemId }

            // Only PCSX2 launches force the download during this scan.
            libraryScanCoordinator.enqueue(
                trigger = MaintenanceTrigger.GAME_LAUNCH,
                force = requirements.coreId == CoreType.PCSX2,
                coreIds = setOf(coreId),
                targetTypes = requirements.targets,
                consoleNames = setOf(platform),
            )
            return
        }
    }

    prepareLaunch(game)

    if (!isDreamcast(game.systemId)) {
        activityProvider.getCurrentActivity().runOnUiThread { retryLaunch(game, iosPop) }
        return
    }

    val activity = activityProvider.getCurrentActivity()
    val result = dreamcastLaunchCoordinator.launchGame(activity, game)
    // On failure the loading indicator is left showing.
    if (result.isSuccess) {
        activityProvider.getCurrentActivity().runOnUiThread { loadingIndicator.dismiss() }
    }
}
