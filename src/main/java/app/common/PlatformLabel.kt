package app.common

import app.search.PlatformCatalog

/** A platform's shown name: the catalog's Persian name, else the id itself. */
object PlatformLabel {
    fun from(platformId: String): String = PlatformCatalog.findPlatform(platformId)?.nameFa ?: platformId
}
