package launching

import android.content.Context
import app.model.Game
import app.launch.RepairTarget

/**
 * Remembers which automatic repairs were already tried for a game, so a game whose start keeps
 * failing is repaired once per target rather than relaunched forever.
 */
object PlayValidationRepairState {
    private const val PREFS = "play_validation_repair"

    /** True the first time [target] is asked for [game]; later calls return false. */
    fun shouldAttemptRepair(context: Context, game: Game, target: RepairTarget): Boolean {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val key = "${game.id}:${target.name}"
        if (prefs.getBoolean(key, false)) return false
        prefs.edit().putBoolean(key, true).apply()
        return true
    }
}
