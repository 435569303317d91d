package app.gamemenu

/** A launch of the standalone emulator: its activity, the extras it reads and the intent flags. */
internal data class EmulatorIntentSpec(
    val targetPackageName: String,
    val targetClassName: String,
    val extras: Map<String, Any>,
    val flags: Int,
)
