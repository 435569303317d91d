package music

import androidx.compose.runtime.Composable
import app.music.DspSettingsStore
import app.music.InterferenceSettings
import app.music.MusicRoamingController
import app.music.MusicRoot

/**
 * What MusicActivity shows: the music root, closed through [onClose]. The premium flag goes in as
 * the root's playback/download gate.
 */
@Composable
fun MusicRootEntry(
    onClose: () -> Unit,
    premiumUser: Boolean,
    dspSettings: DspSettingsStore,
    interferenceSettings: InterferenceSettings,
    roamingStore: MusicRoamingController,
) {
    MusicRoot(
        onBack = onClose,
        visible = premiumUser,
        dspSettings = dspSettings,
        interference = interferenceSettings,
        roaming = roamingStore,
    )
}
