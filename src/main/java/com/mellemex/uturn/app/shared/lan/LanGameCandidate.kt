/*
 * Describes an offered LAN game; construction throws IllegalArgumentException when any field fails
 * these checks.
 */
package com.mellemex.uturn.app.shared.lan

data class LanGameCandidate(
    val title: String,
    val platform: String,
    val gameKey: String
) {
    init {
        require(title.isNotBlank() && title.length <= 128)
        require(platform.matches(Regex("[a-zA-Z0-9_-]{1,40}")))
        // Limits both characters and UTF-8 bytes: 100 three-byte characters pass the 128 limit but
        // give 300 bytes.
        require(gameKey.isNotBlank() && gameKey.length <= 128 && gameKey.toByteArray().size <= 192)
        gameKey.forEach { require(!it.isISOControl()) }
    }
}
