/*
 * Holds one ticket type's key with its title and icon resources.
 */
package app.community.ui

internal data class TicketTypeOption(
    val key: String,
    val titleRes: Int,
    val iconRes: Int
)
