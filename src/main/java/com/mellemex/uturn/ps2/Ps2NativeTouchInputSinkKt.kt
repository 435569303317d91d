package com.mellemex.uturn.ps2

import android.content.Context

private const val PS2_TOUCH_PORT_KEY = "TouchscreenController/PortIndex"

internal fun readPs2TouchPort(context: Context): Int {
    val preferences = Ps2Embedded.preferences(context)
    // A non-numeric or non-string value falls back to the int read. An exception from the int read
    // gives port 0, and the result is clamped to 0..7.
    return (
        runCatching {
            preferences
                .getString(PS2_TOUCH_PORT_KEY, "0")
                ?.toIntOrNull()
        }.getOrNull()
            ?: runCatching { preferences.getInt(PS2_TOUCH_PORT_KEY, 0) }.getOrDefault(0)
    ).coerceIn(0, 7)
}
