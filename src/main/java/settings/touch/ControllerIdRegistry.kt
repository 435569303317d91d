/*
 * Gathers the IDs of controllers configured by any content response whose core passes the rewind
 * check, and answers membership queries against that set.
 */
package settings.touch

import com.mellemex.touchinput.radial.settings.TouchControllerID
import app.rewind.RewindConfigs
import cores.ContentId

object ControllerIdRegistry {
    /**
     * Built once on first read and then cached, so later changes to the content list or rewind
     * settings are not reflected.
     */
    private val controllerIds = lazy {
        val resp = ContentId.all().flatMap { it.responses() }
            .filter { RewindConfigs.shouldRewind(it.core.id, true, false) }
        resp.flatMap { it.controllerConfigs.values.flatten() }.map { it.id }.toSet()
    }
    val getControllerIds: Set<TouchControllerID>
        get() = controllerIds.value

    fun containsController(controllerId: TouchControllerID): Boolean = getControllerIds.contains(controllerId)
}
