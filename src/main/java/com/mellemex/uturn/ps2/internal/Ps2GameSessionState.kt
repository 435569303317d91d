/*
 * Keeps the current game session in a volatile field; update drops it when the serial is null or
 * blank and uses the serial as the title when the title is blank.
 */
package com.mellemex.uturn.ps2.internal

internal object Ps2GameSessionState {
    @Volatile
    var current: Ps2GameSession? = null
        private set

    fun clear() {
        current = null
    }

    fun update(path: String?, serial: String?, title: String?, crc: Int) {
        current = serial?.takeIf { it.isNotBlank() }?.let {
            Ps2GameSession(path, it, title.orEmpty().ifBlank { it }, crc)
        }
    }
}
