package com.mellemex.touchinput.radial.settings

import kotlinx.serialization.Serializable

/**
 * The stored touch layout of one controller: the layout-wide centre and offset, and per control
 * key its offset, x value, factor, scale, weight and stick settings, which keys are disabled and
 * which are listed. Absent per-key entries read as the defaults SettingsUtilsKt compares with.
 */
@Serializable
data class RadialSettings(
    val centerX: Float = 0.5f,
    val offsetX: Float = 0.0f,
    val offsetY: Float = 0.0f,
    val centerY: Float = 0.5f,
    val mirrored: Boolean = false,
    val offsets: Map<String, Offset> = emptyMap(),
    val xValues: Map<String, Float> = emptyMap(),
    val factors: Map<String, Float> = emptyMap(),
    val scales: Map<String, Float> = emptyMap(),
    val weights: Map<String, Float> = emptyMap(),
    val analogSettings: Map<String, TouchAnalogSettings> = emptyMap(),
    val disabledKeys: Set<String> = emptySet(),
    val rewindEnabled: Boolean = true,
    val listedKeys: Set<String> = emptySet(),
    /** Per-key touch-area growth (1..2) used when no control's exact bounds are hit. */
    val inflationScales: Map<String, Float> = emptyMap(),
    /** Per-key opacity of the drawn control (1 when absent). */
    val alphas: Map<String, Float> = emptyMap(),
    /** Per-key size of a stick's knob relative to its base (1 when absent). */
    val foregroundScales: Map<String, Float> = emptyMap(),
    /** Per-key spread of a face-button ring (1 when absent). */
    val layoutSpreads: Map<String, Float> = emptyMap(),
    /** The dial's size, 0..1 from 120 to 240 dp (the layouts' scale). */
    val scale: Float = 0.5f,
    /** The dial's turn, in steps of 45 degrees. */
    val rotation: Float = 0f,
) {
    /** Pads are drawn swapped when the layout is mirrored. */
    val swapPads: Boolean get() = mirrored

    /** Per-key control scales; the layouts read the scale map under this name. */
    val controlScales: Map<String, Float> get() = scales

    /** The layout's distance from the screen edges in units of 96 dp: its offset. */
    val marginX: Float get() = offsetX
    val marginY: Float get() = offsetY

    /** Per-key opacities; the overlay buttons read the alpha map under this name. */
    val buttonOpacities: Map<String, Float> get() = alphas

    /** Per-key opacities; the buttons read the alpha map under this name. */
    val controlAlphas: Map<String, Float> get() = alphas

    /** A control's offset from its anchor, in dp. */
    @Serializable
    data class Offset(val x: Float = 0f, val y: Float = 0f)

    enum class Orientation { PORTRAIT, LANDSCAPE }
}
