/*
 * Helpers for a sheet shown in its own dialog window: a shape with rounded top corners, a
 * composable that keeps the system bars hidden while it is composed, and a small handle bar.
 * KeepSystemBarsHiddenForSheet finds the dialog window by casting the composition view's parent.
 * It hides the bars after each successful composition. It also hides them again whenever that
 * window regains focus, and removes the focus listener on dispose.
 */
package app.multiplayer.premium

import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.palette.AppColors

/**
 * Only the top corners are rounded, 24 dp each; the bottom corners stay square.
 */
val sheetShape: RoundedCornerShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)

@Composable
internal fun KeepSystemBarsHiddenForSheet() {
    val view = LocalView.current

    // This does nothing unless the view's parent is a DialogWindowProvider; otherwise the safe
    // cast gives null and the let block is skipped.
    fun hideSystemBars() {
        val host = view.parent as? DialogWindowProvider
        host?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.hide(WindowInsetsCompat.Type.systemBars())
            // With this behaviour, an edge swipe shows the bars only for a moment, and they hide
            // again by themselves.
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    // SideEffect runs after every successful composition, so each recomposition hides the bars
    // again.
    SideEffect(::hideSystemBars)
    // Keyed on view: if the view changes, the listener is removed from the old observer and added
    // to the new one.
    DisposableEffect(view) {
        val host = view.parent as? DialogWindowProvider
        val window = host?.window
        val decorView = window?.decorView
        // The bars come back when the sheet window regains focus, so hide them again then.
        val listener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
            if (hasFocus) {
                hideSystemBars()
            }
        }
        // When no dialog window is found, observer is null, no listener is registered, and
        // onDispose has nothing to remove.
        val observer = decorView?.viewTreeObserver
        observer?.addOnWindowFocusChangeListener(listener)
        onDispose {
            // A ViewTreeObserver stops being alive once it is replaced, and calling remove on one
            // that is not alive throws, so the check comes first.
            if (observer?.isAlive == true) {
                observer.removeOnWindowFocusChangeListener(listener)
            }
        }
    }
}

@Composable
internal fun RetroSheetHandle(modifier: Modifier = Modifier) {
    // Draws a 42 by 4 dp pill. The 999 dp radius is far more than half the height, so both ends
    // are fully round.
    Box(
        modifier = modifier
            .width(42.dp)
            .height(4.dp)
            .clip(RoundedCornerShape(999.dp))
            .background(AppColors.mutedText)
    )
}
