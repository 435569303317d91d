package com.mellemex.uturn.app.mobile.feature.main

import com.mellemex.uturn.app.shared.library.MaintenanceTrigger
import com.mellemex.uturn.app.shared.library.ProvisioningTarget
import cores.ContentId
import app.model.Game

internal suspend fun MainActivity.launchGame(
    game: Game,
) {
    val contentId = ContentId.fromId(game.id)
    // The core is resolved from the game's content id before any scheduling.
    val response = coresSelection.resolve(contentId)
    // Maintenance below covers only this resolved core's id and the CORE provisioning target.
    val coreType = response.coreType
    // scanLibrary and the last parameter keep their defaults
    maintenanceScheduler.schedule(
        trigger = MaintenanceTrigger.GAME_LAUNCH,
        forceAll = true,
        coreIds = setOf(coreType.coreId),
        provisioningTargets = setOf(ProvisioningTarget.ProvisioningTargetType.CORE),
    )
}
