/*
 * Describes an explicit intent target: package, class, extras and flag bits.
 */
package app.gamemenu

data class Ps2IntentSpec(
    val targetPackageName: String,
    val targetClassName: String,
    val extras: Map<String, Any>,
    val flags: Int
)
