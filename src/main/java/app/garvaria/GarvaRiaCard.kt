/*
 * Shows a round animated badge and, when the view model's state allows connecting, a dialog that
 * lists nearby candidate devices with their status and offers to join the selected peer.
 * GarvaRiaRoute builds a candidate from the game details and passes it to the view model whenever
 * it changes. It clears the candidate with null when the view model leaves composition, then reads
 * the state coming back to decide what to draw. The badge and dialog only render that state and
 * forward clicks as callbacks. The route owns the joining flag, which stops a second join from
 * starting and disables the play button while one runs.
 */
package app.garvaria

import android.widget.Toast
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import com.mellemex.uturn.app.R
import app.lan2.PeerStatusCodes
import app.model.Game
import app.palette.AppColors
import app.palette.TypographyDefaults
import app.query2.ResourceIds
import com.mellemex.uturn.app.mobile.feature.multiplayer.LanLobbyPanel
import com.mellemex.uturn.app.mobile.feature.multiplayer.LanLobbyMessage
import com.mellemex.uturn.app.mobile.feature.multiplayer.GarvaRiaViewModel
import com.mellemex.uturn.app.mobile.feature.multiplayer.lanLobbyPrimaryButton
import com.mellemex.uturn.app.mobile.feature.multiplayer.lanLobbySecondaryButton
import kotlinx.coroutines.launch

/**
 * Draws nothing unless a candidate could be built and the state holds at least one candidate; the
 * dialog is added on top of the badge only while state.canConnect is true.
 */
@Composable
fun GarvaRiaRoute(
    romId: String?,
    fileName: String?,
    title: String,
    discCount: Int?,
    onGameClick: (Game) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: GarvaRiaViewModel = hiltViewModel()
) {
    // Rebuilt only when one of the four inputs changes, so recompositions with the same game
    // details keep the same key for the effect below.
    val candidate = remember(romId, fileName, title, discCount) {
        createCandidate(romId, fileName, title, discCount)
    }

    // Restarts with each new candidate key and sends the selection, including a null candidate
    // when none could be built.
    androidx.compose.runtime.LaunchedEffect(candidate) {
        viewModel.handleIntent(GarvaRiaAction.CandidateSelected(candidate))
    }
    // Keyed on the view model, so the null selection is sent when the route leaves composition or
    // a different view model instance is supplied.
    DisposableEffect(viewModel) {
        onDispose { viewModel.handleIntent(GarvaRiaAction.CandidateSelected(null)) }
    }

    val state by viewModel.state.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    var joining by remember { mutableStateOf(false) }

    // The effects above are declared before this early return, so they stay active even when the
    // route draws nothing.
    if (candidate == null || state.candidates.isEmpty()) return

    GarvaRiaBadge(
        state = state,
        onClick = { viewModel.handleIntent(GarvaRiaAction.DismissAction) },
        modifier = modifier
    )

    if (state.canConnect) {
        // When fromPlatform gives null for the candidate's platform, the dialog falls back to the
        // lockstep mode, which is also GarvaRiaDialog's default.
        val platform = PeerStatusCodes.fromPlatform(candidate.platform) ?: PeerStatusCodes.LIBRETRO_LOCKSTEP
        GarvaRiaDialog(
            state = state,
            joining = joining,
            onDismiss = { viewModel.handleIntent(GarvaRiaAction.PlayAction) },
            onPlay = {
                if (!joining) {
                    // The scope belongs to this composition, so leaving the screen cancels a
                    // pending join; the finally block still resets the flag.
                    scope.launch {
                        joining = true
                        try {
                            // A null game is treated as a failed join and reported with a long
                            // toast instead of navigating.
                            val game = viewModel.connectToSelectedPeer()
                            if (game != null) {
                                onGameClick(game)
                            } else {
                                Toast.makeText(context, ResourceIds.lan_join_failed, Toast.LENGTH_LONG).show()
                            }
                        } finally {
                            joining = false
                        }
                    }
                }
            },
            platform = platform
        )
    }
}

/**
 * Draws a 48dp translucent circle with a gradient ring that turns continuously around a tinted
 * icon; the icon's content description includes the number of candidates.
 */
@Composable
fun GarvaRiaBadge(
    state: GarvaRiaState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val transition = rememberInfiniteTransition(label = "Nearby invitation")
    // Linear from 0 to 360 degrees over 3200 ms, restarting each cycle, which is 112.5 degrees per
    // second at a constant speed.
    val rotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 3200,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "Nearby border rotation"
    )

    IconButton(
        onClick = onClick,
        modifier = modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(AppColors.neutralGray.copy(alpha = 0.72f))
            .drawWithCache {
                // The brush and stroke are created once per cache pass, not on every frame; only
                // the rotation angle changes between frames.
                val brush = Brush.sweepGradient(
                    colors = listOf(
                        AppColors.redTone.copy(alpha = 0.12f),
                        AppColors.redTone.copy(alpha = 0.12f),
                        AppColors.redTone.copy(alpha = 0.85f),
                        AppColors.darkText.copy(alpha = 0.70f),
                        AppColors.redTone.copy(alpha = 0.12f)
                    )
                )
                // Example: at density 2 the 48dp badge is 96 px wide and the stroke is 3 px, so
                // the radius below is 48 - 3 = 45 px.
                val stroke = Stroke(width = 1.5.dp.toPx())
                onDrawWithContent {
                    drawContent()
                    // Ring drawn over the content, turned by the animated angle
                    val angle = rotation
                    val center = size.center
                    val canvas = drawContext.canvas
                    val size = drawContext.size
                    // Saving before the rotation and restoring in finally keeps the turn from
                    // affecting anything drawn after the ring, even if drawing throws.
                    canvas.save()
                    try {
                        drawContext.transform.rotate(angle, center)
                        drawCircle(
                            brush = brush,
                            radius = this.size.width / 2 - stroke.width,
                            style = stroke
                        )
                    } finally {
                        canvas.restore()
                        drawContext.size = size
                    }
                }
            }
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_nav_local),
            contentDescription = stringResource(ResourceIds.lan_nearby_badge_description, state.candidates.size),
            modifier = Modifier.size(24.dp),
            tint = AppColors.redTone
        )
    }
}

/**
 * Shows a full-width dialog whose wording depends on the platform mode, with one card per
 * candidate and a play button that is enabled only while a game is selected and no join is
 * running.
 */
@Composable
fun GarvaRiaDialog(
    state: GarvaRiaState,
    joining: Boolean,
    onDismiss: () -> Unit,
    onPlay: () -> Unit,
    platform: PeerStatusCodes = PeerStatusCodes.LIBRETRO_LOCKSTEP
) {
    // Only the embedded mode switches the subtitle and play label; every other mode uses the
    // standard texts.
    val embedded = platform == PeerStatusCodes.EMBEDDED_GARRANIX
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        LanLobbyPanel(
            title = stringResource(ResourceIds.lan_nearby_title),
            subtitle = stringResource(
                if (embedded) ResourceIds.lan_nearby_message_embedded else ResourceIds.lan_nearby_message
            ),
            onDismiss = onDismiss,
            actions = {
                lanLobbyPrimaryButton(
                    if (embedded) stringResource(ResourceIds.lan_nearby_play_embedded) else stringResource(ResourceIds.lan_nearby_play),
                    state.gameId != null && !joining,
                    onPlay
                )
                lanLobbySecondaryButton(stringResource(ResourceIds.lan_nearby_dismiss), onDismiss)
            }
        ) {
            // Cards follow the order of state.candidates; each shows the device model and a status
            // line.
            state.candidates.forEach { item ->
                Surface(
                    shape = RoundedCornerShape(14.dp),
                    color = AppColors.neutralGray
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(14.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Long model names are cut to their first 64 characters, so a 70-character
                        // name loses its last 6.
                        Text(
                            text = item.deviceModel.take(64),
                            color = AppColors.white,
                            fontFamily = TypographyDefaults.largeStyles
                        )
                        // The when has no else branch, so adding a CandidateStatus value requires
                        // a new text here.
                        val status = when (item.status) {
                            CandidateStatus.CHECKING -> stringResource(ResourceIds.lan_status_checking)
                            CandidateStatus.HAS_GAME -> stringResource(ResourceIds.lan_status_has_game)
                            CandidateStatus.MISSING_GAME -> stringResource(ResourceIds.lan_status_missing_game)
                            CandidateStatus.UNREACHABLE -> stringResource(ResourceIds.lan_status_unreachable)
                        }
                        Text(
                            text = status,
                            color = when (item.status) {
                                // Only devices that have the game get the highlighted colour;
                                // checking, missing and unreachable all share the other colour.
                                CandidateStatus.HAS_GAME -> AppColors.darkText
                                else -> AppColors.lightBlue
                            },
                            fontFamily = TypographyDefaults.largeStyles
                        )
                    }
                }
            }

            // Explains why the play button is disabled when no game is selected.
            if (state.gameId == null) {
                LanLobbyMessage(
                    text = stringResource(ResourceIds.lan_nearby_no_selection)
                )
            }
        }
    }
}
