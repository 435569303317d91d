package app.touch

import androidx.compose.runtime.staticCompositionLocalOf

/** The actions the touch controls of the running game may offer (fast forward, quick states, rewind). */
val LocalTouchRuntimeActionPolicy = staticCompositionLocalOf { TouchRuntimeActionPolicy.Defaults }
