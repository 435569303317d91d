package com.mellemex.uturn.app.mobile.feature.main.components

/**
 * What a deep link or notification opens: a ROM page or a console's ROM list.
 */
sealed interface DeepLinkTarget {
    data class Rom(val id: String) : DeepLinkTarget

    data class Platform(
        val id: String,
        val displayNameEn: String,
        val displayNameFa: String,
    ) : DeepLinkTarget
}
