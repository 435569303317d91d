/*
 * Describes a music top bar: title, font, visibility, back and optional search.
 */
package app.music

internal data class MusicBarConfig(
    val title: String?,
    val onBack: () -> Unit,
    val backIsClose: Boolean,
    val onSearch: (() -> Unit)?,
    val titleUsesEnglishFont: Boolean,
    val visible: Boolean,
)
