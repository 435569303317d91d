package platform

/**
 * Equality and hashing compare all four fields, including the image resource id.
 */
data class Platform(
    val platformId: String,
    val platformNameEn: String,
    val platformNameFa: String,
    val platformImageResId: Int
)
