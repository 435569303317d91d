package platform

import app.systems.GameSystem

/**
 * Equality and hashing compare all four fields, including the image resource id.
 */
data class Platform(
    val platformId: String,
    val platformNameEn: String,
    val platformNameFa: String,
    val platformImageResId: Int
) {
    companion object {
        /** The catalogue's platform ([getPlatforms]) of [system], or null where it lists none. */
        fun from(system: GameSystem): Platform? = getPlatforms().firstOrNull { it.platformId == system.platformId }
    }
}
