/*
 * Shows a dialog for choosing a light gun or pointer input mode. BriveLinModeDialog hosts
 * BriveLinModeContent inside a Dialog. The content keeps only the ids that match a BriveLinConfigs
 * entry, puts "off" first and draws one selectable row per option, labelled through
 * briveLinLabelResId. Picking a row reports its id to onSelect, and the header button or a dismiss
 * request calls onDismiss. The caller holds the selection and passes it back in as current.
 */
package app.gamemenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.palette.AppColors
import app.palette.appTypography
import app.query2.ResourceIds
import brivelin.BriveLinConfigs

/**
 * Maps a mode id to its label string resource, and any id not listed, including "off", falls back
 * to labelOff; for example "zapper" gives labelZapper and "unknown" gives labelOff.
 */
fun briveLinLabelResId(id: String): Int = when (id) {
    "light-phaser" -> ResourceIds.labelLightPhaser
    "menacer" -> ResourceIds.labelMenacer
    "justifier" -> ResourceIds.labelJustifier
    "super-scope" -> ResourceIds.labelSuperScope
    "snes-justifier" -> ResourceIds.labelSnesJustifier
    "md-justifier" -> ResourceIds.labelMdJustifier
    "zapper" -> ResourceIds.labelZapper
    "guncon" -> ResourceIds.labelGuncon
    "snes-mouse" -> ResourceIds.labelSnesMouse
    "pico-mouse" -> ResourceIds.labelPicoMouse
    "pico-touchpad" -> ResourceIds.labelPicoTouchpad
    "stella-paddle" -> ResourceIds.labelStellaPaddle
    else -> ResourceIds.labelOff
}

@Composable
fun BriveLinModeContent(
    current: String,
    available: List<String>,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // Only modes that have a known light gun configuration are offered
    val modes = available
        .filter { id -> BriveLinConfigs.allConfigs.any { it.id == id } }
        .distinct()
    // "off" is always the first option. For example, available ["zapper", "zapper", "foo"] with
    // only "zapper" known to BriveLinConfigs gives modes ["zapper"] and options ["off", "zapper"].
    val options = listOf("off") + modes
    // BoxWithConstraints supplies maxHeight, which caps the panel so it fits inside the system
    // bars and the outer padding.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .padding(12.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .widthIn(max = 480.dp)
                .fillMaxWidth()
                .heightIn(max = maxHeight)
                .retroPanelModifier()
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title switches to its pico variant when any id in the unfiltered available
                // list starts with "pico-".
                val title = if (available.any { it.startsWith("pico-") }) ResourceIds.briveLinTitlePico else ResourceIds.briveLinTitle

                Text(
                    text = stringResource(title),
                    modifier = Modifier.weight(1f),
                    color = AppColors.lightBlue,
                    style = appTypography().title
                )
                // This header button dismisses the dialog through the same callback as a dismiss
                // request.
                Button(onClick = onDismiss) {}
            }
            // weight(1f, fill = false) lets the list take only the height left under the header,
            // and verticalScroll lets long option lists scroll inside that cap.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The subtitle uses the same "pico-" test on the unfiltered list as the title.
                val subtitle = if (available.any { it.startsWith("pico-") }) ResourceIds.briveLinSubtitlePico else ResourceIds.briveLinSubtitle
                Text(
                    text = stringResource(subtitle),
                    color = AppColors.secondaryText,
                    style = appTypography().body
                )
                options.forEach { id ->
                    val label = stringResource(briveLinLabelResId(id))
                    // If current matches none of the options, no row is shown as selected.
                    val selected = id == current
                    // A click only passes the id to onSelect and does not close the dialog here.
                    retroSelectableRow(
                        text = label,
                        selected = selected,
                        onClick = { onSelect(id) }
                    )
                }
            }
        }
    }
}

@Composable
fun BriveLinModeDialog(
    current: String,
    available: List<String>,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // With usePlatformDefaultWidth off, the content's own fillMaxSize and 480 dp width cap set the
    // dialog size. A back press or an outside tap calls onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        BriveLinModeContent(
            current = current,
            available = available,
            onSelect = onSelect,
            onDismiss = onDismiss
        )
    }
}
