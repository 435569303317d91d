package controller.bindings

import com.mellemex.uturn.ds.MappingRegistry
import com.mellemex.uturn.app.shared.input.model.PhysicalInput
import com.mellemex.uturn.app.shared.input.model.RetroAction
import org.junit.Assert.assertEquals
import org.junit.Test

/** The per-device bindings handed to the DS core: one entry per mapped action, d-pad and stick sharing codes. */
class ControllerMappingProviderTest {

    @Test
    fun bindingsBecomeCoreEntriesInActionOrder() {
        val entries = ControllerMappingProvider.toBindingList(
            mapOf(
                RetroAction.LEFT_STICK_UP to PhysicalInput.Axis(axis = 1, positive = false),
                RetroAction.BUTTON_A to PhysicalInput.Key(97),
                RetroAction.DPAD_UP to PhysicalInput.Key(19),
            ),
        )
        assertEquals(
            listOf(
                MappingRegistry.Entry(1, keyCode = 19),
                MappingRegistry.Entry(5, keyCode = 97),
                MappingRegistry.Entry(1, axis = 1, axisDirection = -1),
            ),
            entries,
        )
    }
}
