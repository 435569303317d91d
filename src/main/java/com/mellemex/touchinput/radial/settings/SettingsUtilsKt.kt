/*
 * Helpers for comparing, querying and editing RadialSettings one key at a time. The editing
 * helpers never mutate: each returns a data-class copy with one map or set replaced. The
 * comparison helpers read a missing map entry as its implied default, so an absent entry and an
 * explicit default count as equal.
 */
package com.mellemex.touchinput.radial.settings

import com.mellemex.touchinput.radial.settings.RadialSettings.Offset

/**
 * Matches the exact enum constant name, so null or an unknown name gives null.
 */
fun String?.parseControllerId(): TouchControllerID? = findControllerIdByName(this)

// True when any stored value for the key differs from the defaults.
fun RadialSettings.isKeyChanged(key: String, defaults: RadialSettings): Boolean {
    // Missing entries are read as their implied defaults on both sides: Offset() for the offset,
    // 0.45 for the scale and 1.0 for every other float. So a scales entry of 0.45 compared against
    // a defaults map without the key counts as unchanged.
    if ((offsets[key] ?: Offset()) == (defaults.offsets[key] ?: Offset()) &&
        (xValues[key] ?: 1.0f) == (defaults.xValues[key] ?: 1.0f) &&
        (factors[key] ?: 1.0f) == (defaults.factors[key] ?: 1.0f) &&
        (scales[key] ?: 0.45f) == (defaults.scales[key] ?: 0.45f) &&
        (weights[key] ?: 1.0f) == (defaults.weights[key] ?: 1.0f) &&
        (analogSettings[key] ?: TouchAnalogSettings()) == (defaults.analogSettings[key] ?: TouchAnalogSettings()) &&
        isKeyActive(key) == defaults.isKeyActive(key) &&
        isKeyListed(key) == defaults.isKeyListed(key)
    ) {
        return false
    }
    return true
}

// Compares the layout-wide values first, then every key known to either settings.
fun RadialSettings.hasChanges(defaults: RadialSettings): Boolean {
    // Any difference in the layout-wide values returns true at once, without checking keys.
    if (centerX == defaults.centerX && centerY == defaults.centerY && offsetX == defaults.offsetX &&
        offsetY == defaults.offsetY && mirrored == defaults.mirrored
    ) {
        // REWIND is always included, so a difference in rewindEnabled shows up even when no map or
        // set names that key. Duplicate keys collapse in the set union.
        val keys = offsets.keys + defaults.offsets.keys + xValues.keys + defaults.xValues.keys +
            factors.keys + defaults.factors.keys + scales.keys + defaults.scales.keys +
            weights.keys + defaults.weights.keys + analogSettings.keys + defaults.analogSettings.keys +
            disabledKeys + defaults.disabledKeys + setOf("REWIND") + listedKeys + defaults.listedKeys
        return keys.any { isKeyChanged(it, defaults) }
    }
    return true
}

fun RadialSettings.isKeyListed(key: String): Boolean = listedKeys.contains(key)

/**
 * REWIND is active only when it is absent from disabledKeys and rewindEnabled is true.
 */
fun RadialSettings.isKeyActive(key: String): Boolean =
    !disabledKeys.contains(key) && (key != "REWIND" || rewindEnabled)

private fun findControllerIdByName(name: String?): TouchControllerID? =
    TouchControllerID.entries.firstOrNull { it.name == name }

/**
 * Clamps each field before storing it; for example, a deadZone of 0.5 becomes 0.35 and a size of
 * 3.0 becomes 2.0.
 */
fun RadialSettings.withTransform(key: String, value: TouchAnalogSettings): RadialSettings = copy(
    analogSettings = analogSettings + (key to value.copy(
        size = value.size.coerceIn(0.6f, 2.0f),
        deadZone = value.deadZone.coerceIn(0.0f, 0.35f),
        sensitivity = value.sensitivity.coerceIn(0.5f, 2.0f),
        opacity = value.opacity.coerceIn(0.5f, 1.0f)
    ))
)

/**
 * Resets every per-key field to what defaults holds. Disabled and listed membership follow the
 * defaults' isKeyActive and isKeyListed, and for REWIND rewindEnabled is copied as well.
 */
fun RadialSettings.withDefaultsFor(key: String, defaults: RadialSettings): RadialSettings = copy(
    offsets = offsets.mergeEntry(key, defaults.offsets),
    xValues = xValues.mergeEntry(key, defaults.xValues),
    factors = factors.mergeEntry(key, defaults.factors),
    scales = scales.mergeEntry(key, defaults.scales),
    weights = weights.mergeEntry(key, defaults.weights),
    analogSettings = analogSettings.mergeEntry(key, defaults.analogSettings),
    disabledKeys = if (defaults.isKeyActive(key)) disabledKeys - key else disabledKeys + key,
    rewindEnabled = if (key == "REWIND") defaults.rewindEnabled else rewindEnabled,
    listedKeys = if (defaults.isKeyListed(key)) listedKeys + key else listedKeys - key
)

fun RadialSettings.withSetMembership(key: String, listed: Boolean): RadialSettings =
    copy(listedKeys = if (listed) listedKeys + key else listedKeys - key)

fun RadialSettings.withOffset(key: String, offset: Offset): RadialSettings =
    copy(offsets = offsets + (key to offset))

fun RadialSettings.withScale(key: String, value: Float): RadialSettings =
    copy(scales = scales + (key to value))

fun RadialSettings.withX(key: String, value: Float): RadialSettings =
    copy(xValues = xValues + (key to value))

fun RadialSettings.withFactor(key: String, value: Float): RadialSettings =
    copy(factors = factors + (key to value))

/**
 * Unlike the other setters, weight is clamped to 1.0..2.0, so 0.8 is stored as 1.0.
 */
fun RadialSettings.withWeight(key: String, value: Float): RadialSettings =
    copy(weights = weights + (key to value.coerceIn(1.0f, 2.0f)))

/**
 * For REWIND both disabledKeys and rewindEnabled change, since isKeyActive checks both.
 */
fun RadialSettings.withKeyActive(key: String, active: Boolean): RadialSettings = copy(
    disabledKeys = if (active) disabledKeys - key else disabledKeys + key,
    rewindEnabled = if (key == "REWIND") active else rewindEnabled
)

// Restores the default entry for the key, or drops it when the defaults have none.
private fun <V> Map<String, V>.mergeEntry(key: String, defaults: Map<String, V>): Map<String, V> =
    defaults[key]?.let { this + (key to it) } ?: (this - key)

/**
 * Sets the first four constructor parameters positionally to 0.5, 0, 0 and 0.5, and every other
 * property keeps its value.
 */
fun RadialSettings.withCentered(): RadialSettings = copy(0.5f, 0.0f, 0.0f, 0.5f)

/** Whether a layout's overlay button under [key] takes touches: the key is active in [settings]. */
fun buttonConfig(settings: RadialSettings, key: String): Boolean = settings.isKeyActive(key)

/** [key] is shown and active in [settings] (the game screen's name for [isKeyActive]). */
fun isButtonEnabled(settings: RadialSettings, key: String): Boolean = settings.isKeyActive(key)
