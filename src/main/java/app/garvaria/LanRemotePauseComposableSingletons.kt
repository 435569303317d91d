package app.garvaria

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.query2.ResourceIds

/** The remote-pause overlay's content (LanRemotePauseOverlayKt): over a dimmed game, that the other side paused it. */
object LanRemotePauseComposableSingletons {
    @JvmField
    val instance: LanRemotePauseComposableSingletons = this

    val content: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f)), contentAlignment = Alignment.Center) {
            Text(stringResource(ResourceIds.statusRemotePaused), Modifier.padding(16.dp), color = AppColors.lightBlue, style = MaterialTheme.typography.titleMedium)
        }
    }
}
