/*
 * Pairs a setting's content source with integer titleRes, helpRes and iconRes values.
 */
package app.pelvelin.input

data class PelvelinSettingPresentationModel(
    val source: PelvelinSettingContentSource,
    val titleRes: Int,
    val helpRes: Int,
    val iconRes: Int,
)
