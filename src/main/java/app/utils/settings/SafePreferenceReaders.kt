/*
 * Wraps the typed SharedPreferences getters so that a failed read yields the caller's default
 * instead of an exception. The int and boolean readers always return a value, while the string and
 * string-set readers pass a null default through.
 */
package app.utils.settings

import android.content.SharedPreferences

// Each reader falls back to the default when the stored value cannot be read as the requested type.
fun SharedPreferences.readIntOrDefault(
    key: String,
    defaultValue: Int,
): Int {
    // A key holding another type makes getInt throw, so a stored string "5" returns defaultValue
    // rather than 5; runCatching also turns any other throwable into the default.
    return runCatching {
        getInt(
            key,
            defaultValue,
        )
    }.getOrDefault(
        defaultValue,
    )
}

fun SharedPreferences.readBooleanOrDefault(
    key: String,
    defaultValue: Boolean,
): Boolean {
    return runCatching {
        getBoolean(
            key,
            defaultValue,
        )
    }.getOrDefault(
        defaultValue,
    )
}

fun SharedPreferences.readStringOrDefault(
    key: String,
    defaultValue: String?,
): String? {
    return runCatching {
        getString(
            key,
            defaultValue,
        )
    }.getOrDefault(
        defaultValue,
    )
}

fun SharedPreferences.readStringSetOrDefault(
    key: String,
    defaultValue: Set<String>?,
): Set<String>? {
    // When the key is missing, getStringSet returns defaultValue itself, so a non-null default
    // gives a non-null result.
    return runCatching {
        getStringSet(
            key,
            defaultValue,
        )
    }.getOrDefault(
        defaultValue,
    )
}
