package app.boot

import android.app.Activity
import android.view.Window
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Marker in front of a boot step: a spinner while running, a filled dot when done, a ring otherwise. */
@Composable
fun StepIndicator(status: BootStepStatus, accentColor: Color, modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        when (status) {
            BootStepStatus.RUNNING -> CircularProgressIndicator(color = accentColor, strokeWidth = 2.dp)
            else -> Canvas(modifier = modifier) {
                val radius = size.minDimension / 3f
                when (status) {
                    BootStepStatus.OK -> drawCircle(accentColor, radius)
                    BootStepStatus.FAIL -> drawCircle(BootColors.error, radius)
                    else -> drawCircle(BootColors.subtle, radius, style = Stroke(width = 1.5.dp.toPx()))
                }
            }
        }
    }
}

/** The app's mark on the boot screen: two offset rings in the brand colours. */
@Composable
fun UturnLogoMark(visible: Boolean, modifier: Modifier = Modifier) {
    if (!visible) return
    Canvas(modifier = modifier) {
        val radius = size.minDimension * 0.36f
        val shift = size.minDimension * 0.08f
        val stroke = Stroke(width = size.minDimension * 0.08f)
        drawCircle(BootColors.ghostLeft, radius, center.copy(x = center.x - shift), style = stroke)
        drawCircle(BootColors.ghostRight, radius, center + Offset(shift, 0f), style = stroke)
        drawCircle(BootColors.title, radius, center, style = stroke)
    }
}

/** Keeps the navigation bar hidden while a dialog window is shown over the immersive boot screen. */
@Composable
fun KeepDialogImmersive() {
    val view = LocalView.current
    SideEffect {
        val window: Window = (view.parent as? DialogWindowProvider)?.window
            ?: (view.context as? Activity)?.window
            ?: return@SideEffect
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, window.decorView).apply {
            hide(WindowInsetsCompat.Type.navigationBars())
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
}
