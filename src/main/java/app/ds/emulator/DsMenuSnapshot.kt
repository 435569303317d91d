/*
 * Gathers in one value what the emulator menu displays, with screen pixel arrays that may be
 * absent.
 */
package app.ds.emulator

import com.mellemex.uturn.ds.DsEngineSettings
import com.mellemex.uturn.ds.DsOrientation

data class DsMenuSnapshot(
    val gameTitle: String,
    val autoSaveEnabled: Boolean,
    val settings: DsEngineSettings,
    val cheats: List<DsNativeCheat>,
    val saveSlots: List<DsNativeSaveSlot>,
    val topScreenPixels: IntArray?,
    val bottomScreenPixels: IntArray?,
    val appDefaultOrientation: DsOrientation,
)
