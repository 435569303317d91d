/*
 * Plain label and value string pair, compared by content as a data class.
 */
package app.games

data class PlatformSpec(
    val label: String,
    val value: String
)
