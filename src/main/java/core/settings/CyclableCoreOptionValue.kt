/*
 * Pairs a stored option string with the Int label that labelResOf returns.
 */
package core.settings

data class CyclableCoreOptionValue(
    val value: String,
    val labelRes: Int,
)
