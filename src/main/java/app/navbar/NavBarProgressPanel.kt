/*
 * A progress fraction with a primary line and an optional secondary line.
 */
package app.navbar

data class NavBarProgressPanel(val progress: Float, val primaryText: String, val secondaryText: String?)
