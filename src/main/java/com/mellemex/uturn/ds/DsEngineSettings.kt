/*
 * Holds one snapshot of the DS engine options as an immutable value. Layout fields are read and
 * replaced orientation by orientation through the two layout helpers. The remaining options,
 * except audio volume, are turned into one numeric word by packBits. The layout, orientation and
 * scope fields take no part in packBits.
 */
package com.mellemex.uturn.ds

import app.ds.emulator.DsCustomScreenLayout
import app.ds.emulator.LayoutMode

/**
 * Defaults here match the fallbacks DsSettingsStore.loadSettings passes to each preference read,
 * so a missing key and a default-constructed instance agree. The workerThreads default is computed
 * from the processor count each time an instance is built.
 */
data class DsEngineSettings(
    val screenLayout: Int = 0,
    val customPortraitLayout: DsCustomScreenLayout? = null,
    val customLandscapeLayout: DsCustomScreenLayout? = null,
    val orientation: DsOrientation = DsOrientation.FOLLOW_APP,
    val layoutScope: LayoutMode = LayoutMode.GLOBAL,
    val frameskipType: Int = 0,
    val frameskipValue: Int = 4,
    val safeFrameskip: Boolean = false,
    val soundEnabled: Boolean = true,
    val audioLatency: Int = 3,
    val audioVolume: Int = 100,
    val cheatsEnabled: Boolean = true,
    val threaded3d: Boolean = false,
    val workerThreads: Int = DsSettingsStore.recommendedWorkerThreads(),
    val highResolution3d: Boolean = false,
    val use16BitRendering: Boolean = false,
    val disableEdgeMarking: Boolean = false,
    val keepMainScreenOnTop: Boolean = false,
    val slot2Type: Int = 1,
    val useSystemTime: Boolean = false,
    val backupInSaveStates: Boolean = true,
    val ignoreGamecardLimit: Boolean = false,
    val autoTrim: Boolean = true,
    val rawSaveFormat: Boolean = false,
) {
    // Packs the engine options into a single bit field.
    fun packBits(bit29: Boolean = false): Long {
        // Each numeric field is clamped before it is masked, so an out-of-range value lands on a
        // limit instead of spilling into a neighbouring field: frameskipValue 12 is stored as 9,
        // in bits 0-3.
        var packed = frameskipValue.coerceIn(0, 9).toLong() and 0xFL
        // frameskipType takes bits 5-7 and audioLatency takes bits 8-9; with defaults 4, 0 and 3
        // these three steps give 4 + (3 shl 8) = 772.
        packed = packed or ((frameskipType.coerceIn(0, 2).toLong() and 0x7L) shl 5)
        packed = packed or ((audioLatency.coerceIn(0, 3).toLong() and 0x3L) shl 8)
        packed = packed or (1L shl 13) // Always set.
        // workerThreads takes bits 16-19; the default of 3 contributes 3 shl 16 = 196608, and 0 is
        // raised to 1.
        packed = packed or ((workerThreads.coerceIn(1, 8).toLong() and 0xFL) shl 16)
        packed = packed or (1L shl 33) or (1L shl 37) // Always set.
        // slot2Type has no mask, but after clamping to 0..5 it needs at most three bits, 43-45, so
        // it stays clear of the flag at bit 47.
        packed = packed or (slot2Type.coerceIn(0, 5).toLong() shl 43)
        if (soundEnabled) packed = packed or (1L shl 31)
        // Bit 29 is driven only by the caller's argument, never by a field of this class.
        if (bit29) packed = packed or (1L shl 29)
        if (cheatsEnabled) packed = packed or (1L shl 27)
        if (threaded3d) packed = packed or (1L shl 28)
        if (backupInSaveStates) packed = packed or (1L shl 25)
        if (ignoreGamecardLimit) packed = packed or (1L shl 24)
        if (use16BitRendering) packed = packed or (1L shl 23)
        if (autoTrim) packed = packed or (1L shl 36)
        if (keepMainScreenOnTop) packed = packed or (1L shl 35)
        if (useSystemTime) packed = packed or (1L shl 39)
        if (disableEdgeMarking) packed = packed or (1L shl 40)
        if (highResolution3d) packed = packed or (1L shl 41)
        if (safeFrameskip) packed = packed or (1L shl 47)
        if (rawSaveFormat) packed = packed or (1L shl 50)
        return packed
    }

    /**
     * Returns a copy with only the chosen orientation replaced; passing null clears that
     * orientation's custom layout and leaves the other one untouched.
     */
    fun withCustomLayout(landscape: Boolean, customLayout: DsCustomScreenLayout?): DsEngineSettings =
        if (landscape) copy(customLandscapeLayout = customLayout) else copy(customPortraitLayout = customLayout)

    fun getCustomLayout(landscape: Boolean): DsCustomScreenLayout? =
        if (landscape) customLandscapeLayout else customPortraitLayout
}
