/*
 * Answers which skins a controller can use by reading the installed-skin cache. "uturn-native"
 * always comes first in the list and is the fallback when a requested skin is not installed.
 */
package selletra

import com.mellemex.touchinput.radial.settings.TouchControllerID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

object SelleTraRepository {
    fun observeSkins(controllerId: TouchControllerID): Flow<List<String>> {
        // The emitted value is ignored, and the list is rebuilt from the cache's current value on
        // every update.
        return SelleTraCache.installedSkinsFlow.map {
            skinIdsFor(controllerId)
        }
    }

    /** The native skin first, followed by the sorted ids of skins installed for this controller. */
    fun skinIdsFor(controllerId: TouchControllerID): List<String> {
        // Versions sort as strings, so "10" comes before "9". The native id is prepended and never
        // sorted.
        return listOf("uturn-native") + SelleTraCache.installedSkinsFlow.value
            .filter { it.controllerId == controllerId }
            .map { it.version }
            .sorted()
    }

    fun resolveSkinId(controllerId: TouchControllerID, requestedSkinId: String?): String {
        // A null id or an uninstalled id both resolve to "uturn-native".
        return requestedSkinId?.takeIf { hasSkin(controllerId, it) } ?: "uturn-native"
    }

    fun hasSkin(controllerId: TouchControllerID, skinId: String): Boolean {
        return SelleTraCache.findInstalled(controllerId, skinId) != null
    }
}
