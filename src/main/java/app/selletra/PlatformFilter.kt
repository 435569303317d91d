/*
 * Immutable value pairing an id and name with a count and an optional icon resource.
 */
package app.selletra

data class PlatformFilter(
    val id: String,
    val name: String,
    val count: Int,
    val iconRes: Int?,
)
