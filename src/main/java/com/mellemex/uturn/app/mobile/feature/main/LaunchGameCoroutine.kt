/*
 * When a game is launched, resolves the core for the game's system and queues a forced update of
 * only that core.
 */
package com.mellemex.uturn.app.mobile.feature.main

import com.mellemex.uturn.app.shared.library.MaintenanceTrigger
import com.mellemex.uturn.app.shared.library.ProvisioningTarget
import cores.ContentId
import app.model.Game

internal suspend fun MainActivity.launchGame(
    game: Game,
) {
    // The content id comes from the game's system id, so every game on the same system resolves to
    // the same core.
    val contentId = ContentId.fromId(game.systemId)
    val response = coresSelection.resolve(contentId)
    val coreType = response.coreType
    // forcePs2Runtime and consoleNames keep their defaults
    maintenanceScheduler.enqueueCoreUpdateWork(
        trigger = MaintenanceTrigger.GAME_LAUNCH,
        force = true,
        coreIds = setOf(coreType.id),
        targetTypes = setOf(ProvisioningTarget.ProvisioningTargetType.CORE),
    )
}
