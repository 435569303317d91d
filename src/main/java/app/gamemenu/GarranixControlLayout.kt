/*
 * Converts between a flat float array of touch-control layout values and a list of GarranixControl
 * objects, and between a shorter float array and TouchAnalogSettings. buildControls reads each
 * control through createControl and merges in per-index overrides. encodeControls writes edited
 * controls back into a copy of the same array, and both functions use the same
 * five-floats-per-control layout keyed by control index. matchesOverrides compares a stored array
 * against an override map, and decodeSettings and encodeSettings clamp each analog setting to the
 * same ranges in both directions.
 */
package app.gamemenu

import androidx.compose.ui.unit.Dp
import com.mellemex.touchinput.radial.settings.TouchAnalogMode
import com.mellemex.touchinput.radial.settings.TouchAnalogSettings
import androidx.compose.ui.geometry.Offset
import kotlin.math.abs
import kotlin.math.roundToInt

val layoutModes: List<TouchAnalogMode> = listOf(
    TouchAnalogMode.FIXED,
    TouchAnalogMode.FLOATING,
)

/**
 * Only the mode is set here, so every other setting takes the constructor's default.
 */
val defaultSettings: TouchAnalogSettings = TouchAnalogSettings(
    mode = TouchAnalogMode.FLOATING,
)

/**
 * Keyed by control index, the same index createControl uses to look up an override, with one entry
 * for each index from 0 to 11.
 */
val defaultOverrides: Map<Int, GarranixLayoutOverride> = mapOf(
    0 to GarranixLayoutOverride(0.9167639f, 0.81091607f, 1.1064479f, 0.97914433f, true),
    1 to GarranixLayoutOverride(0.12993799f, 0.54090357f, 1.15f, 1.0f, true),
    2 to GarranixLayoutOverride(0.13224652f, 0.8553859f, 1.2070369f, 3.0f, true),
    3 to GarranixLayoutOverride(0.8326f, 0.30081406f, 1.15f, 3.0f, false),
    4 to GarranixLayoutOverride(0.5820789f, 0.89012736f, 1.15f, 1.0f, true),
    5 to GarranixLayoutOverride(0.49964157f, 0.89012736f, 1.15f, 1.0f, true),
    6 to GarranixLayoutOverride(0.08608778f, 0.30170643f, 1.244009f, 1.0f, true),
    7 to GarranixLayoutOverride(0.9441981f, 0.30081406f, 1.3779356f, 1.0f, true),
    8 to GarranixLayoutOverride(0.49964157f, 0.044585988f, 0.92f, 1.0f, true),
    9 to GarranixLayoutOverride(0.4172043f, 0.89012736f, 1.15f, 1.0f, true),
    10 to GarranixLayoutOverride(0.38f, 0.044585988f, 0.92f, 1.0f, true),
    11 to GarranixLayoutOverride(0.62f, 0.044585988f, 0.92f, 1.0f, true),
)

fun buildControls(
    values: FloatArray?,
    faceScaleMultiplier: Float,
    dpadScaleMultiplier: Float,
    leftStickScaleMultiplier: Float,
    rightStickScaleMultiplier: Float,
    overrides: Map<Int, GarranixLayoutOverride>,
): List<GarranixControl> {
    // Fewer than 50 floats cannot hold indices 0 to 9 at five floats each, so no controls are
    // built, and a null array gives the same empty list.
    if (values == null || values.size < 50) return emptyList()
    val faceBaseDp = Dp(122.4f)
    val dpadBaseDp = Dp(108.00001f)
    val stickBaseDp = Dp(100.8f)
    val shoulderBaseDp = Dp(69.12f)
    val menuBaseDp = Dp(86.4f)
    val smallButtonBaseDp = Dp(34.56f)
    // Stick multipliers are tripled and then clamped: 0.4 gives 1.2, 0.1 gives 0.3 raised to 0.5,
    // and 2.0 gives 6.0 capped at 3.0. The face and D-pad multipliers pass through unclamped.
    val leftStickScale = (leftStickScaleMultiplier * 3.0f).coerceIn(0.5f, 3.0f)
    val rightStickScale = (rightStickScaleMultiplier * 3.0f).coerceIn(0.5f, 3.0f)

    // List order is not index order: FAST_FORWARD (index 9) follows SELECT (5), and L1, R1 and
    // MENU (6 to 8) come after it.
    val controls = listOf(
        createControl(values, overrides, 0, "FACE", ControlType.FACE, faceBaseDp, faceScaleMultiplier),
        createControl(values, overrides, 1, "DPAD", ControlType.DPAD, dpadBaseDp, dpadScaleMultiplier),
        createControl(
            values,
            overrides,
            2,
            "LEFT_STICK",
            ControlType.LEFT_STICK,
            stickBaseDp,
            leftStickScale,
        ),
        createControl(
            values,
            overrides,
            3,
            "RIGHT_STICK",
            ControlType.RIGHT_STICK,
            stickBaseDp,
            rightStickScale,
        ),
        createControl(values, overrides, 4, "START", ControlType.START, shoulderBaseDp, 1.0f),
        createControl(values, overrides, 5, "SELECT", ControlType.SELECT, shoulderBaseDp, 1.0f),
        createControl(
            values,
            overrides,
            9,
            "FAST_FORWARD",
            ControlType.FAST_FORWARD,
            shoulderBaseDp,
            1.0f,
        ),
        createControl(values, overrides, 6, "L1", ControlType.L1, menuBaseDp, 1.0f),
        createControl(values, overrides, 7, "R1", ControlType.R1, menuBaseDp, 1.0f),
        createControl(values, overrides, 8, "MENU", ControlType.MENU, smallButtonBaseDp, 1.0f),
    )
    // Quick save and load use indices 10 and 11, whose floats fill positions 50 to 59, so they are
    // added only when the array holds at least 60 values.
    return if (values.size >= 60) {
        controls + listOf(
            createControl(values, overrides, 10, "QUICK_SAVE", ControlType.QUICK_SAVE, smallButtonBaseDp, 1.0f),
            createControl(values, overrides, 11, "QUICK_LOAD", ControlType.QUICK_LOAD, smallButtonBaseDp, 1.0f),
        )
    } else {
        controls
    }
}

private fun createControl(
    values: FloatArray,
    overrides: Map<Int, GarranixLayoutOverride>,
    index: Int,
    key: String,
    type: ControlType,
    baseSizeDp: Dp,
    defaultScale: Float,
): GarranixControl {
    // Each control is stored as five floats: x, y, scale, visible flag and visibility mask.
    val base = index * 5
    // x and y are read without a bounds check, and buildControls' size checks keep base + 1 inside
    // the array for every index it passes.
    val defaultOffsetX = values[base]
    val defaultOffsetY = values[base + 1]
    // Scale, the visible flag and the mask fall back to defaults when missing or non-finite, so a
    // NaN scale gives 1.0.
    val defaultControlScale = getFloatOrDefault(values, base + 2, 1.0f)
    val defaultVisible = getFloatOrDefault(values, base + 3, 1.0f) != 0.0f
    // Only FACE reads a mask: the stored float is rounded and clamped to 0..15, defaulting to 15
    // when visible and 0 when hidden. Every other type gets -1.
    val defaultVisibilityMask = if (type == ControlType.FACE) {
        getFloatOrDefault(values, base + 4, if (defaultVisible) 15.0f else 0.0f)
            .roundToInt()
            .coerceIn(0, 15)
    } else {
        -1
    }
    // An override for this index replaces the stored position, scale and visibility, and spacing
    // comes from the override or else from the caller's multiplier.
    val override = overrides[index]
    // MENU is always visible, whatever the override or stored flag says; for other types an
    // override's flag wins over the stored one.
    val visible = if (type == ControlType.MENU) true else override?.visible ?: defaultVisible
    return GarranixControl(
        key = key,
        index = index,
        type = type,
        baseSizeDp = baseSizeDp,
        position = Offset(
            override?.offsetX ?: defaultOffsetX,
            override?.offsetY ?: defaultOffsetY,
        ),
        scale = override?.scale ?: defaultControlScale,
        spacing = override?.spacing ?: defaultScale,
        visible = visible,
        visibilityMask = if (type == ControlType.FACE) {
            // A hidden FACE control gets mask 0, and a visible one never keeps 0: stored 0 with
            // visible true becomes 15, while stored 5 stays 5.
            if (!visible) 0 else defaultVisibilityMask.takeIf { it != 0 } ?: 15
        } else {
            -1
        },
    )
}

fun encodeControls(
    values: FloatArray?,
    controls: List<GarranixControl>,
): FloatArray {
    // A null array gives an empty array rather than a new layout.
    if (values == null) return floatArrayOf()
    // The copy leaves the caller's array unchanged and keeps every float that no listed control
    // overwrites.
    val next = values.copyOf()
    // associateBy keeps the last control for each index, so when indices repeat only the later
    // entry is written.
    controls.associateBy { it.index }.values.forEach { control ->
        val base = control.index * 5
        // A control whose five slots don't all fit is skipped and the array is not grown; for
        // example, index 10 on a 50-float array has base 50.
        if (base + 4 < next.size) {
            val (offsetX, offsetY) = control.position
            // Position is clamped to 0..1 on write, but scale is written unclamped.
            next[base] = offsetX.coerceIn(0.0f, 1.0f)
            next[base + 1] = offsetY.coerceIn(0.0f, 1.0f)
            next[base + 2] = control.scale
            // Matches createControl's read, where MENU counts as visible regardless of its flag.
            next[base + 3] = if (control.type == ControlType.MENU || control.visible) 1.0f else 0.0f
            // Non-FACE controls write -1 here, and createControl never reads this slot for them.
            next[base + 4] = control.visibilityMask.toFloat()
        }
    }
    return next
}

private fun getFloatOrDefault(values: FloatArray, index: Int, default: Float): Float {
    // An out-of-range index, NaN or infinity all yield the default.
    return values.getOrNull(index)
        ?.takeIf { it.isFinite() }
        ?: default
}

fun GarranixControl.stickIndexOf(): Int? = when (type) {
    ControlType.LEFT_STICK -> 0
    ControlType.RIGHT_STICK -> 1
    else -> null
}

fun GarranixControl.isPrimaryControl(): Boolean {
    return when (type) {
        ControlType.FACE, ControlType.DPAD, ControlType.LEFT_STICK, ControlType.RIGHT_STICK -> true
        else -> false
    }
}

fun GarranixControl.isStick(): Boolean {
    return type == ControlType.LEFT_STICK || type == ControlType.RIGHT_STICK
}

/**
 * A missing or non-finite first value counts as 0 and selects FIXED, while 0.5 or more selects
 * FLOATING. Each other value defaults when missing or non-finite and is then clamped, so a
 * startMovement of 0.5 becomes 0.35.
 */
fun decodeSettings(values: FloatArray): TouchAnalogSettings {
    val mode = if ((values.getOrNull(0)?.takeIf { it.isFinite() } ?: 0.0f) >= 0.5f) {
        TouchAnalogMode.FLOATING
    } else {
        TouchAnalogMode.FIXED
    }
    return TouchAnalogSettings(
        mode = mode,
        acquisitionScale = getFloatOrDefault(values, 1, 1.0f).coerceIn(0.60f, 2.00f),
        startMovement = getFloatOrDefault(values, 2, 0.0f).coerceIn(0.0f, 0.35f),
        responseCurve = getFloatOrDefault(values, 3, 1.0f).coerceIn(0.50f, 2.00f),
        outerSaturation = getFloatOrDefault(values, 4, 1.0f).coerceIn(0.50f, 1.00f),
    )
}

fun matchesOverrides(
    values: FloatArray?,
    overrides: Map<Int, GarranixLayoutOverride>,
    tolerance: Float = 0.01f,
): Boolean {
    // A null or short array never matches, while an empty override map matches any array of 50 or
    // more floats.
    if (values == null || values.size < 50) return false
    return overrides.all { (index, override) ->
        val base = index * 5
        // Only x, y and scale within the tolerance and the zero/non-zero visible flag are
        // compared, so spacing and mask are ignored. An index whose first four slots fall outside
        // the array makes the whole result false.
        if (base + 3 >= values.size) return@all false
        if (abs(values[base] - override.offsetX) > tolerance) return@all false
        if (abs(values[base + 1] - override.offsetY) > tolerance) return@all false
        if (abs(values[base + 2] - override.scale) > tolerance) return@all false
        (values[base + 3] != 0.0f) == override.visible
    }
}

/**
 * Uses the same clamps as decodeSettings, so decoding the result gives back the clamped values,
 * with FLOATING written as 1 and FIXED as 0.
 */
fun TouchAnalogSettings.encodeSettings(): FloatArray = floatArrayOf(
    if (mode == TouchAnalogMode.FLOATING) 1.0f else 0.0f,
    acquisitionScale.coerceIn(0.60f, 2.00f),
    startMovement.coerceIn(0.0f, 0.35f),
    responseCurve.coerceIn(0.50f, 2.00f),
    outerSaturation.coerceIn(0.50f, 1.00f),
)
