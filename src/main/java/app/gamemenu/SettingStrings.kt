package app.gamemenu

import android.content.Context
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Maps each toggle's key to its default value.
 */
fun flattenSettings(sections: List<Ps2SettingsSection>): Map<String, Boolean> {
    val toggles = mutableMapOf<String, Boolean>()
    // If a key repeats, the later toggle's default wins.
    sections.flatMap { it.items }.forEach { item ->
        if (item is Ps2ToggleSetting) {
            toggles[item.key] = item.defaultValue
        }
    }
    return toggles
}

/**
 * Formats value with 2 decimals when max is below 1, otherwise with none.
 */
fun formatFloatForLocale(value: Float, max: Float): String {
    return if (max < 1f) {
        "%.2f".format(Locale.getDefault(), value)
    } else {
        "%.0f".format(Locale.getDefault(), value)
    }
}

/**
 * Rounds like formatFloatForLocale, but always with a dot decimal separator whatever the device
 * locale.
 */
fun formatFloat(value: Float, max: Float): String {
    return if (max < 1f) {
        "%.2f".format(Locale.US, value) // always use dot
    } else {
        "%.0f".format(Locale.US, value)
    }
}

/**
 * Determines if a toggle should be interactable based on the persisted value, treating
 * missing or blank entries as the default.
 */
fun isSettingEnabled(
    values: Map<String, String>,
    dependsOnKey: String?,
    defaultBooleans: Map<String, Boolean>
): Boolean {
    if (dependsOnKey == null) return true
    val defaultValue = defaultBooleans[dependsOnKey] ?: false
    // A missing or blank stored value takes the toggle default, which is false when the key has no
    // default.
    val stored = values[dependsOnKey].orEmpty().ifBlank { defaultValue.toString() }
    return stored.equals("true", ignoreCase = true)
}

/**
 * Misses are cached too: a name that resolved to 0 is never looked up again.
 */
private val identifierCache = ConcurrentHashMap<String, Int>()
fun getHelpKey(key: String): String =
    "ps2_${sanitizeKey(key)}_fa_help"

/**
 * Looks up the localized help text for a setting key, falling back to the key itself.
 */
fun getHelpText(context: Context, key: String): String {
    return lookupString(context, getHelpKey(key)) ?: key
}

fun getTitleKey(key: String): String =
    "ps2_${sanitizeKey(key)}_fa"

fun getTitleText(context: Context, key: String): String {

    return lookupString(context, getTitleKey(key)) ?: key
}

/**
 * Example: "EmuCore/GS/upscale_multiplier" becomes "emucore_gs_upscale_multiplier". Keys that
 * differ only in punctuation or case map to the same name.
 */
fun sanitizeKey(raw: String): String =
    raw.lowercase(Locale.ROOT)
        .replace("[^a-z0-9]+".toRegex(), "_")
        .replace("_+".toRegex(), "_")
        .trim('_')

fun lookupString(context: Context, name: String): String? {
    // Check cache first, fall back to resources when a resource id has not been
    // discovered for this name yet.
    val id = identifierCache.getOrPut(name) {
        context.resources.getIdentifier(name, "string", context.packageName)
    }
    return if (id != 0) context.getString(id) else null
}

fun getValueKey(key: String, entry: String): String =
    "ps2_val_${sanitizeKey(key)}_fa_${sanitizeKey(entry)}"

fun getValueLabel(context: Context, key: String, rawValue: String, fallbackEntry: String): String {
    // The entry's label is tried before the raw value. If neither resolves, the entry text is
    // shown as is.
    lookupString(context, getValueKey(key, fallbackEntry))?.let { return it }
    lookupString(context, getValueKey(key, rawValue))?.let { return it }
    return fallbackEntry
}
