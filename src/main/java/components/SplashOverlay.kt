package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.session2.UpdatePrefs
import com.mellemex.uturn.app.mobile.feature.main.MainViewModel
import com.mellemex.uturn.app.mobile.feature.main.MainViewModel.ServiceStatus

/**
 * Covers the main screen while it starts: it stays up until the update-service check started by
 * MainAction.Initialize has an answer (ready, empty or failed), then calls [onDone].
 */
@Composable
fun SplashOverlay(
    viewModel: MainViewModel,
    updateServiceManager: UpdatePrefs,
    visible: Boolean,
    onDone: () -> Unit,
) {
    if (!visible) return
    val state by viewModel.state.collectAsStateWithLifecycle()
    val status = state.updateServiceStatus
    val settled = status !is ServiceStatus.IdleStatus && status !is ServiceStatus.LoadingStatus
    LaunchedEffect(settled) {
        if (settled) onDone()
    }
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0xFF18181B)),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = Color.White)
    }
}
