/*
 * Shows a full-width modal card with a title, a message and two stacked buttons, fed by the boot
 * database repair string resources. BootDatabaseRepairDialog looks up the four strings and hosts
 * the card inside a Dialog window, and BootDatabaseRepairDialogContent draws it. The card fades
 * and scales in once when it first enters composition. Both callbacks are passed through
 * unchanged, so the caller decides what confirm and dismiss do and when to stop showing the
 * dialog.
 */
package app.boot

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import app.palette.AppTypography

@Composable
internal fun BootDatabaseRepairDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Back press and a tap outside both call onDismiss. Turning off the platform default width
    // lets the card fill the window width, keeping only its own 20dp side padding.
    Dialog(
        onDismissRequest = onDismiss,
        properties =
            DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false,
            ),
    ) {
        KeepDialogImmersive()
        val repairTitle = stringResource(app.query2.ResourceIds.boot_db_repair_title)
        val repairDetail = stringResource(app.query2.ResourceIds.boot_db_repair_message)
        val repairConfirm = stringResource(app.query2.ResourceIds.boot_db_repair_confirm)
        val repairDismiss = stringResource(app.query2.ResourceIds.boot_db_repair_dismiss)
        // The content takes plain strings rather than resource ids, so it can be composed without
        // any resource lookup.
        BootDatabaseRepairDialogContent(repairTitle, repairDetail, repairConfirm, repairDismiss, onConfirm, onDismiss)
    }
}

@Composable
internal fun BootDatabaseRepairDialogContent(
    title: String,
    message: String,
    confirmLabel: String,
    dismissLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // remember keeps the same Animatable across recompositions, so the fade is not reset to 0 each
    // time the card recomposes.
    val alpha = remember { Animatable(0f) }
    // The Unit key runs the effect once per entry into composition, taking alpha from 0 to 1 over
    // 260 ms with a fast start and slow finish.
    LaunchedEffect(Unit) { alpha.animateTo(1f, animationSpec = tween(260, easing = LinearOutSlowInEasing)) }
    // graphicsLayer sits before the padding and border in the chain, so the fade and scale also
    // apply to the border and the inset.
    Surface(
        modifier =
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .graphicsLayer {
                    // Fade in while growing from 92% to full size.
                    this.alpha = alpha.value
                    // The scale follows the same value as the alpha, so at alpha 0.5 the card is
                    // drawn at 0.92 + 0.04 = 0.96 of its size.
                    val s = 0.92f + alpha.value * 0.08f
                    scaleX = s
                    scaleY = s
                }.padding(horizontal = 20.dp)
                .border(1.dp, BootColors.text.copy(alpha = 0.34f), RoundedCornerShape(26.dp)),
        shape = RoundedCornerShape(26.dp),
        color = BootColors.surface,
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(BootColors.surface)
                    .padding(horizontal = 22.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Draws a short rounded bar, 18% of the column width and 4dp tall, above the title.
            Box(
                Modifier
                    .fillMaxWidth(0.18f)
                    .height(4.dp)
                    .background(BootColors.text, RoundedCornerShape(50)),
            )
            Spacer(Modifier.height(18.dp))
            Text(
                title,
                color = BootColors.text,
                textAlign = TextAlign.Start,
                style = AppTypography.titleTypography.titleMedium.copy(fontWeight = FontWeight.Bold),
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(10.dp))
            Text(
                message,
                color = BootColors.accent,
                textAlign = TextAlign.Start,
                style = AppTypography.titleTypography.bodyMedium,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(22.dp))
            // The confirm button is filled with the text colour, and the dismiss button below it
            // uses an almost transparent white fill.
            BootActionButton(confirmLabel, BootColors.text, BootColors.onText, onConfirm)
            Spacer(Modifier.height(10.dp))
            BootActionButton(dismissLabel, Color.White.copy(alpha = 0.08f), BootColors.accent, onDismiss)
        }
    }
}
