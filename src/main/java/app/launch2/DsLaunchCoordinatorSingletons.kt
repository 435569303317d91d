package app.launch2

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Content used by the DS launch coordinator: a tinted progress indicator
 * centred in a box that fills the available space.
 */
object DsLaunchCoordinatorSingletons {
    /**
     * A single shared lambda; the indicator colour is fixed and does not follow the theme.
     */
    val contentLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(color = Color(0xFFE6B43C))
        }
    }
}

/** The progress shown in the DS launch dialog while the embedded runtime starts. */
@Composable
internal fun DsLaunchProgressOverlay(activity: Activity) {
    DsLaunchCoordinatorSingletons.contentLambda()
}
