/*
 * Shows a circular share button for a game when that game is reported as installed and at least
 * one peer is known, and opens SybeNoActivity for the game's id when tapped. SybeNoInstalledAction
 * collects two view-model flows to decide whether to draw anything. It passes a click handler to
 * SybeNoIcon, which only styles the button.
 */
package com.mellemex.uturn.app.mobile.feature.sybeno

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sybeno.SybeNoViewModel
import app.palette.AppColors
import com.mellemex.uturn.app.R

@Composable
fun SybeNoInstalledAction(
    systemId: String,
    romKey: String,
    modifier: Modifier = Modifier,
    viewModel: SybeNoViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Keyed on systemId, viewModel and romKey, so observeGameShares runs again only when one of
    // these changes, not on every recomposition that would restart collection.
    val installedGameFlow = remember(systemId, viewModel, romKey) {
        viewModel.observeGameShares(systemId, romKey)
    }
    // The null initial value keeps the button hidden until the flow first emits.
    val installedGame by installedGameFlow.collectAsStateWithLifecycle(initialValue = null)
    val peers by viewModel.peers.collectAsStateWithLifecycle()
    // The action is only shown when the game is installed and there are peers to share with
    val game = installedGame?.takeIf { peers.isNotEmpty() }

    // When game is null nothing is emitted, so the caller's modifier takes no space.
    if (game != null) {
        SybeNoIcon(
            onClick = {
                context.startActivity(
                    SybeNoActivity.createIntent(
                        context = context,
                        gameId = game.id,
                    ),
                )
            },
            modifier = modifier,
        )
    }
}

@Composable
fun SybeNoIcon(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = AppColors.instance

    // Background and border both use CircleShape, so the 48dp box draws as a circle.
    IconButton(
        onClick = onClick,
        modifier = modifier
            .size(48.dp)
            .background(colors.primaryBlue.copy(alpha = 0.85f), CircleShape)
            .border(1.dp, colors.secondaryGreen, CircleShape),
        content = app.sybeno.ComposableSingletons.installedActionLambda as @Composable () -> Unit,
    )
}
