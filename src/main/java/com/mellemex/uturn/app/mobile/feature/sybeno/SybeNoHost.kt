/*
 * Shows an in-progress share transfer as a floating card and hosts the share screen's lifecycle
 * wiring, intents and side effects. SybeNoHost reads state from its view model, sends Foreground
 * and LoadManifest intents as the screen resumes, pauses or leaves composition, and launches the
 * storage picker when the view model emits a storage request. While state.transfer is non-null it
 * places SybeNoFloatingAction at the bottom start, which opens SybeNoActivity on click. While
 * state.offer is non-null it also shows SybeNoOfferDialog, which sends its intents back through
 * the same onIntent.
 */
package com.mellemex.uturn.app.mobile.feature.sybeno

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.navigation.compose.hiltViewModel
import app.sybeno.ShareTransferUi
import app.sybeno.SharePhase
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography
import app.query2.ResourceIds
import icons.DrawableIds
import mvi.CollectMviEffect as CollectEffects
import com.mellemex.uturn.app.shared.settings.StorageFrameworkPickerLauncher

/**
 * Renders one transfer as a clickable card capped at 280.dp wide, with a spinner and direction
 * icon, a direction title, a one-line status and a trailing open icon; every colour except the
 * title and open icon follows the phase.
 */
@Composable
fun SybeNoFloatingAction(
    transfer: ShareTransferUi,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // PAUSED and FAILED share the warning colour, and the same value tints the border at half
    // alpha, the spinner, the small icon and the status text.
    val finishedColor = if (transfer.phase == SharePhase.PAUSED || transfer.phase == SharePhase.FAILED) {
        AppColors.warningYellow
    } else {
        AppColors.darkText
    }
    Surface(
        onClick = onClick,
        modifier = modifier.widthIn(max = 280.dp),
        shape = RoundedCornerShape(18.dp),
        color = AppColors.primaryBlue,
        contentColor = AppColors.white,
        border = BorderStroke(1.dp, finishedColor.copy(alpha = 0.5f)),
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The spinner and the icon share this 34.dp box, so the 16.dp icon sits centred inside
            // the ring and stays visible when the ring is hidden.
            Box(Modifier.size(34.dp), contentAlignment = Alignment.Center) {
                // The ring is hidden once the transfer is terminal or paused, leaving only the
                // icon.
                if (!transfer.isTerminal && transfer.phase != SharePhase.PAUSED) {
                    // A null progress gives an indeterminate spinner, while a known fraction such
                    // as 0.4f fills 40% of the ring.
                    if (transfer.progress == null) {
                        CircularProgressIndicator(
                            modifier = Modifier.fillMaxSize(),
                            color = finishedColor,
                            strokeWidth = 2.dp,
                            trackColor = AppColors.progressTrack,
                        )
                    } else {
                        CircularProgressIndicator(
                            progress = { transfer.progress ?: 0f },
                            modifier = Modifier.fillMaxSize(),
                            color = finishedColor,
                            strokeWidth = 2.dp,
                            trackColor = AppColors.progressTrack,
                        )
                    }
                }
                Icon(
                    painter = painterResource(
                        if (transfer.phase == SharePhase.COMPLETED) {
                            DrawableIds.ic_transfer_done
                        } else if (transfer.isReceiving) {
                            DrawableIds.ic_transfer_receive
                        } else {
                            DrawableIds.ic_transfer_send
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = finishedColor
                )
            }
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(if (transfer.isReceiving) ResourceIds.game_share_receiving else ResourceIds.game_share_sending),
                    color = AppColors.white,
                    fontFamily = AppFontFamily,
                    style = AppTypography.titleStyle
                )
                // Ellipsis with maxLines 1 keeps a long status from growing the card's height.
                Text(
                    text = stringResource(transferStatusToStringRes(transfer.phase)),
                    color = finishedColor,
                    fontFamily = AppFontFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.statusStyle
                )
            }
            Icon(
                painter = painterResource(id = DrawableIds.ic_open),
                modifier = Modifier.size(18.dp),
                contentDescription = stringResource(ResourceIds.game_share_open),
                tint = AppColors.lightBlue
            )
        }
    }
}

/**
 * Binds the view model to the host lifecycle, handles its effects, and draws the floating transfer
 * card and the offer dialog from the collected state.
 */
@Composable
fun SybeNoHost(
    topPadding: Dp,
    viewModel: CollectionAdapter = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // card and dialog reflect the latest state only while the screen is visible.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on lifecycle and viewModel, so a change in either removes the old observer through
    // onDispose and registers a new one.
    DisposableEffect(lifecycle, viewModel) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    viewModel.onIntent(SybeNoIntent.Foreground(true))
                    viewModel.onIntent(SybeNoIntent.LoadManifest)
                }
                Lifecycle.Event.ON_PAUSE -> viewModel.onIntent(SybeNoIntent.Foreground(false))
                else -> Unit
            }
        }
        lifecycle.addObserver(observer)
        // Right after registering, the current resumed state is reported, and the manifest is
        // loaded only when the lifecycle is already resumed.
        viewModel.onIntent(SybeNoIntent.Foreground(lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)))
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            viewModel.onIntent(SybeNoIntent.LoadManifest)
        }
        // Leaving composition removes the observer and reports background, so the view model does
        // not stay marked as foreground.
        onDispose {
            lifecycle.removeObserver(observer)
            viewModel.onIntent(SybeNoIntent.Foreground(false))
        }
    }
    // Only RequestStorageEvent is acted on here, and the picker is launched with the composition's
    // context; any other effect is ignored.
    CollectEffects(viewModel.effects) { effect ->
        when (effect) {
            SybeNoEvent.RequestStorageEvent -> StorageFrameworkPickerLauncher.launch(context)
            else -> Unit
        }
    }
    Box(Modifier.fillMaxSize()) {
        val transfer = state.transfer
        if (transfer != null) {
            SybeNoFloatingAction(
                transfer,
                onClick = { context.startActivity(SybeNoActivity.createIntent(context)) },
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 12.dp + topPadding
                    )
            )
        }
    }

    val offer = state.offer
    // The dialog takes viewModel::onIntent, so its choices return to the view model as intents and
    // it disappears once state.offer becomes null.
    offer?.let { SybeNoOfferDialog(it, viewModel::onIntent) }
}
