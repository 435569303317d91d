package app.music

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** J39: the chosen DSP sound style survives a restart; live changes that were not saved do not. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DspSettingsStoreTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun chosenPresetIsStoredAndReadBack() {
        val store = DspSettingsStore(context)
        store.applyPreset(DspPreset.YAMAHA_YM2612)

        val restarted = DspSettingsStore(context)

        assertEquals(DspPreset.YAMAHA_YM2612, restarted.config.preset)
        assertTrue(restarted.config.isActive())
        assertTrue(restarted.config.isSameAs(configFor(DspPreset.YAMAHA_YM2612)))
    }

    @Test
    fun unsavedChangeIsDiscardedOnReload() {
        val store = DspSettingsStore(context)
        store.applyPreset(DspPreset.MOS_PAULA)
        store.applyConfig(configFor(DspPreset.SONY_SPC700))

        store.reloadConfig()

        assertEquals(DspPreset.MOS_PAULA, store.state.value.preset)
    }
}
