package app.boot

import androidx.compose.ui.graphics.Color

/** The boot steps, in the order BootSequence runs them; DONE marks the end. */
enum class BootStep { STORAGE, DB, TIMESTAMP, USER_GROUP, STORIES, DONE }

/** State of one step in the boot step list. */
enum class BootStepStatus { PENDING, RUNNING, OK, FAIL, DEFERRED }

/** What the boot screen asks of [BootViewModel]. */
sealed interface BootIntent : mvi.MviIntent {
    data object Start : BootIntent
    data object Retry : BootIntent
    data object Repair : BootIntent
    data object Dismiss : BootIntent
}

/** One-shot results of the boot sequence for the activity. */
sealed interface BootEffect : mvi.MviEffect {
    /** Open the main screen; [fromTimeout] when the server steps ran out of time (offline start). */
    data class Continue(val fromTimeout: Boolean) : BootEffect

    /** Restart the process after a database repair. */
    data object Restart : BootEffect
}

/** Last state the boot sequence reached in this process. */
enum class BootStateTag { NONE, RUNNING, DONE, FAILED }

/** One star of the boot screen's star field. */
data class Star(val x: Float, val y: Float, val size: Float, val phase: Float, val speed: Float, val drift: Float)

/** Colours of the boot screen. */
object BootColors {
    val surface = Color(0xFF0E0E12)
    val title = Color(0xFFF4F4F5)
    val text = Color(0xFFE4E4E7)
    val onText = Color(0xFF18181B)
    val muted = Color(0xFF9E9EA8)
    val subtle = Color(0xFF71717A)
    val accent = Color(0xFF7EE0C9)
    val notice = Color(0xFFF5C451)
    val error = Color(0xFFF87171)
    val errorContainer = Color(0xFF2A1215)
    val gridLine = Color(0xFF2C2F34)
    val horizonGlow = Color(0xFF7EE0C9)
    val ghostLeft = Color(0xFFE84A8A)
    val ghostRight = Color(0xFF4AA8E8)
    val ruleStart = Color(0xFFE84A8A)
    val ruleSecond = Color(0xFFF5C451)
    val ruleThird = Color(0xFF7EE0C9)
    val ruleEnd = Color(0xFF4AA8E8)
}
