/*
 * Holds one store skin entry as plain immutable data: identifiers, a controller ID, a version,
 * paired Fa and En texts for the name, descriptions and platform, an author, a featured flag, a
 * sha256 string, a size and screenshot strings.
 */
package app.selletra

import com.mellemex.touchinput.radial.settings.TouchControllerID

data class SelleTraStoreItem(
    val databaseId: String,
    val skinId: String,
    val controllerId: TouchControllerID,
    val version: String,
    val nameFa: String,
    val nameEn: String,
    val shortDescriptionFa: String,
    val shortDescriptionEn: String,
    val descriptionFa: String,
    val descriptionEn: String,
    val author: String,
    val platformId: String,
    val platformNameFa: String,
    val platformNameEn: String,
    val featured: Boolean,
    val sha256: String,
    val size: Long,
    val screenshots: List<String>,
)
