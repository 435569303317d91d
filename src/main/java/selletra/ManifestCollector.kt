/*
 * Refreshes a Compose produced state each time the flow emits a list: the cached installed
 * manifest is published first, with no images, and the fully loaded skin then overwrites it.
 */
package selletra

import androidx.compose.runtime.ProduceStateScope
import com.mellemex.touchinput.radial.settings.TouchControllerID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector

class ManifestCollector<T>(
    private val controllerId: TouchControllerID,
    private val skinId: String,
    private val scope: ProduceStateScope<LoadedSelleTra?>,
    private val forceReload: Boolean,
    private val landscape: Boolean,
    private val ioDispatcher: CoroutineDispatcher,
) : FlowCollector<List<T>> {
    /**
     * The emitted list is never read, so any emission, even an empty list, only triggers a
     * refresh.
     */
    override suspend fun emit(value: List<T>) {
        this.updateSkinState()
    }

    // Shows the installed manifest right away, then replaces it with the fully loaded skin.
    suspend fun updateSkinState() {
        val installed = SelleTraCache.findInstalled(controllerId, skinId)
        if (installed != null) {
            val current = scope.value
            // The state is kept only if both its revision matches the installed sha256 and its
            // manifest id matches the installed version.
            val canKeepCurrent = current?.contentRevision == installed.sha256 &&
                scope.value?.manifest?.id == installed.version
            if (!canKeepCurrent) {
                scope.value = LoadedSelleTra(
                    manifest = installed.manifest,
                    images = emptyMap(),
                    contentRevision = installed.sha256,
                )
            }
        }
        val loaded = ControllerSkinLoader.load(controllerId, skinId, landscape, ioDispatcher)
        // Assigned unconditionally, even when the interim state was kept.
        scope.value = loaded
    }
}
