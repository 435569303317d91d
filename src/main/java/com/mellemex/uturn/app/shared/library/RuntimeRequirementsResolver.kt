/*
 * Works out which provisioning targets a game needs before it can launch. It resolves the core for
 * the game's system and reads that core's asset descriptor. It then checks three things: the core
 * file, the descriptor's assets and the BIOS files. Each check adds at most one target. Any
 * failure other than cancellation is logged and returns null instead of a result.
 */
package com.mellemex.uturn.app.shared.library

import android.content.SharedPreferences
import app.bios.BiosLocator
import cores.ContentId
import cores.CoreType
import app.coreoptions.CoreVersionManager
import app.coreoptions.CoresSelection
import app.coreoptions.ResourceRegistry
import app.model.Game
import app.storage3.StorageManager2
import com.mellemex.uturn.app.shared.library.ProvisioningTarget.ProvisioningTargetType
import kotlinx.coroutines.CancellationException
import javax.inject.Inject
import timber.log.Timber

class RuntimeRequirementsResolver @Inject constructor(
    private val directoriesManager: StorageManager2,
    private val coreInstallationRegistry: CoreVersionManager,
    private val coresSelection: CoresSelection,
    private val resourceRegistry: ResourceRegistry,
    private val biosManager: BiosLocator,
    private val sharedPreferences: SharedPreferences,
) {
    suspend fun resolveRuntimeRequirements(game: Game): RuntimeRequirements? =
        try {
            val coreResolution = coresSelection.resolve(ContentId.fromId(game.systemId))
            val coreType = coreResolution.coreType
            val descriptor = resourceRegistry.assetsFor(coreType)

            // The core file counts as missing only for lightDownload cores. For other cores the
            // core file lookup is skipped entirely.
            val coreMissing = descriptor.lightDownload && coreInstallationRegistry.resolveCoreFile(coreType) == null
            val binaryMissing = descriptor.assets.isInstalled(directoriesManager, sharedPreferences)
            val biosMissing = biosManager.findMissingFiles(coreResolution, game).isNotEmpty()

            val targets = mutableSetOf<ProvisioningTargetType>()
            if (coreMissing) {
                targets.add(ProvisioningTargetType.CORE)
            }

            if (binaryMissing) {
                targets.add(
                    when (coreType) {
                        CoreType.PCSX2 -> ProvisioningTargetType.PS2_RUNTIME
                        CoreType.DRASTIC_EMBEDDED -> ProvisioningTargetType.DS_RUNTIME
                        CoreType.DREAMCAST -> ProvisioningTargetType.DREAMCAST_BIOS
                        CoreType.GARRANIX -> ProvisioningTargetType.GARRANIX_ASSETS
                        else -> ProvisioningTargetType.CORE
                    },
                )
            }

            if (biosMissing) {
                targets.add(ProvisioningTargetType.BIOS)
            }

            RuntimeRequirements(coreType, targets.toSet())
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Timber.w(error, "Runtime readiness validation failed for %s; allowing normal launch diagnostics", game.fileName)
            null
        }
}
