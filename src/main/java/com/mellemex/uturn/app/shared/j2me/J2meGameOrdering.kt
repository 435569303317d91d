package com.mellemex.uturn.app.shared.j2me

/** Catalogue order and artwork choice of the Java games. */
object J2meGameOrdering {
    /** Most popular first, then by English title. */
    val DEFAULT_ORDER: Comparator<J2meGame> =
        compareByDescending<J2meGame> { it.popularityScore ?: 0 }.thenBy { it.titleEn.lowercase() }

    /** The icon's storage path, else the cover's. */
    fun getIconOrCoverPath(game: J2meGame): String? =
        game.icon?.takeIf(String::isNotBlank) ?: game.cover?.takeIf(String::isNotBlank)

    /** The cover's asset id, else the icon's, when it is a UUID. */
    fun findValidCoverAssetId(game: J2meGame): String? =
        listOf(game.coverAssetId, game.iconAssetId).firstOrNull(J2meVariantValidator::isUuid)
}
