/*
 * Compose UI for the LAN side of a game library: a round badge on a library card that counts peers
 * for a game, and a dialog for choosing solo or multiplayer. The card action and the dialog route
 * both read availability from LanLibraryViewModel. Each shows the getAvailability snapshot first
 * and then follows the observeSession flow while the lifecycle is active. Taps are checked against
 * the model again at click time before the caller's callback runs.
 */
package app.garvaria

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.model.Game
import app.palette.AppColors
import com.mellemex.uturn.app.mobile.feature.multiplayer.lanLobbyPrimaryButton
import com.mellemex.uturn.app.mobile.feature.multiplayer.LanLobbyMessage
import com.mellemex.uturn.app.mobile.feature.multiplayer.lanLobbySecondaryButton
import com.mellemex.uturn.app.mobile.feature.multiplayer.LanLobbyPanel
import app.query2.ResourceIds
import app.resources.AppConstants

/**
 * Defaults to null, so a screen that provides no view model gets no badge. Because the local is
 * static, changing the provided value recomposes the whole subtree beneath it.
 */
internal val LocalLanLibraryViewModel = staticCompositionLocalOf<LanLibraryViewModel?> { null }

@Composable
fun LanLibraryCardAction(
    game: Game,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // With no model provided, the composable returns early and draws nothing.
    val model = LocalLanLibraryViewModel.current ?: return
    // Keying remember on model and game reuses the same flow and starting value across
    // recompositions and rebuilds both when either key changes. The snapshot is shown until the
    // flow first emits.
    val availability by remember(model, game) {
        model.observeSession(game)
    }.collectAsStateWithLifecycle(remember(model, game) { model.getAvailability(game) })

    // The badge appears only while hasPeers is true, and it shows peers.size. The click checks
    // isGameAvailable again, so a tap made after the game stopped being available is ignored.
    if (availability.hasPeers) {
        LanLibraryCardBadge(
            count = availability.peers.size,
            onClick = { if (model.isGameAvailable(game)) onClick() },
            modifier = modifier,
        )
    }
}

@Composable
fun LanLibraryCardBadge(
count: Int,
onClick: () -> Unit,
modifier: Modifier = Modifier,
) {
    val palette = AppColors
    IconButton(
        onClick = onClick,
        modifier = modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(palette.neutralGray.copy(alpha = 0.85f))
            .border(1.dp, palette.redTone.copy(alpha = 0.65f), CircleShape),
    ) {
        // The peer count is formatted into the accessibility description.
        Icon(
            painter = painterResource(AppConstants.lanBadgeIcon),
            contentDescription = stringResource(ResourceIds.lanLibraryBadgeDescription, count),
            modifier = Modifier.size(24.dp),
            tint = AppColors.redTone,
        )
    }
}

@Composable
fun LanLibraryModeChoice(
    title: String,
hosting: Boolean,
onSolo: () -> Unit,
onMultiplayer: () -> Unit,
onDismiss: () -> Unit,
ready: Boolean = false,
) {
    // Turning off the platform default width lets LanLobbyPanel size itself.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        LanLobbyPanel(
            title = stringResource(ResourceIds.lanLibraryModeBadge),
            subtitle = title,
            onDismiss = onDismiss,
            actions = {
                lanLobbyPrimaryButton(
                    stringResource(
                        if (ready) ResourceIds.lanLibraryMultiplayerReady else ResourceIds.lanLibraryMultiplayer,
                    ),
                    hosting,
                    onMultiplayer,
                )
                lanLobbySecondaryButton(stringResource(ResourceIds.lanLibrarySolo), onSolo)
            },
            content = {
                LanLobbyMessage(
                    stringResource(
                        when {
                            // Not hosting takes precedence, so a ready game with no host shows the
                            // idle text. For example, hosting=true with ready=false shows the
                            // hosting text.
                            !hosting -> ResourceIds.lanLibraryStatusIdle
                            ready -> ResourceIds.lanLibraryStatusReady
                            else -> ResourceIds.lanLibraryStatusHosting
                        },
                    ),
                )
            },
        )
    }
}

@Composable
fun LanLibraryModeChoiceRoute(
    game: Game,
    model: LanLibraryViewModel,
    onSolo: () -> Unit,
    onMultiplayer: () -> Unit,
    onDismiss: () -> Unit,
) {
    val availability by remember(model, game) {
        model.observeSession(game)
    }.collectAsStateWithLifecycle(remember(model, game) { model.getAvailability(game) })
    // The title falls back to game.title when titleFa is blank. hosting comes from
    // availability.hasPeers, and ready is true only when systemId is "psp", case ignored.
    // onMultiplayer runs only if requestJoin returns true, which means a launch request was
    // queued.
    LanLibraryModeChoice(game.titleFa.ifBlank { game.title }, availability.hasPeers, onSolo, { if (model.requestJoin(game)) onMultiplayer() }, onDismiss, game.systemId.equals("psp", ignoreCase = true))
}
