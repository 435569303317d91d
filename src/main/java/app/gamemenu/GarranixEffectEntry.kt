/*
 * Describes one selectable effect. Its preview asset path and its setting key are both built from
 * id.
 */
package app.gamemenu

import androidx.annotation.StringRes

data class GarranixEffectEntry(
    val id: String,
    @StringRes val title: Int,
    @StringRes val help: Int,
    val icon: Int,
    /** Resource ids of the effect's parameters. */
    val parameters: List<Int> = emptyList()
) {
    /**
     * The id is used as is, so "FSR-RCAS" expects psp-effect-previews/FSR-RCAS.webp.
     */
    val previewUrl: String get() = "file:///android_asset/psp-effect-previews/$id.webp"
    val effectKey: String get() = "video.effect.$id"
}
