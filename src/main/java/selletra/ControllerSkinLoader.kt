package selletra

import com.mellemex.touchinput.radial.settings.TouchControllerID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

object ControllerSkinLoader {
    suspend fun load(
        id: TouchControllerID,
        skinId: String,
        landscape: Boolean,
        dispatcher: CoroutineDispatcher
    ): LoadedSelleTra? {
        // The native skin is built in and has no package to load.
        if (skinId == "uturn-native") return null
        // Runs the cache lookup on the given dispatcher so the calling context is not blocked
        // while loading.
        return withContext(dispatcher) { SelleTraCache.loadArtwork(id, skinId, landscape) }
    }
}
