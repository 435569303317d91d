/*
 * Display label and optional drawable id for one platform in the skin UI.
 */
package app.selletra

internal data class SelleTraPlatformUi(
    val nameFa: String,
    val iconRes: Int?,
)
