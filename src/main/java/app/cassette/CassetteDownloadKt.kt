/*
 * Shows the download dialogs for a cassette playlist, one dialog per DownloadStep, and wires their
 * buttons to the caller's callbacks. CassetteDownloadDialogs is the entry point. It draws nothing
 * for Idle, and for every other step it builds a retroSettingsDialog whose body reuses the shared
 * body text, progress meter and size badge. The meter and the badge take nullable values, so the
 * fetching and confirming steps can show an unknown progress or size. formatSize turns a byte
 * count into the badge label, and playlistFileName derives an .mp3 name from a playlist title;
 * neither keeps any state.
 */
package app.cassette

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * Shared body text for every dialog, so all of them use the same colour and font family.
 */
@androidx.compose.runtime.Composable
internal fun CassetteDownloadBody(text: kotlin.String) {
    androidx.compose.material3.Text(
        text = text,
        color = app.palette.AppColors.lightBlue,
        style = androidx.compose.material3.MaterialTheme.typography.bodyMedium.copy(fontFamily = app.palette.TypographyDefaults.largeStyles),
    )
    
}

@androidx.compose.runtime.Composable
internal fun CassetteDownloadDialogs(step: DownloadStep, onOpenSubscription: () -> kotlin.Unit, onConfirm: () -> kotlin.Unit, onCancel: () -> kotlin.Unit) {
    // Each step value maps to exactly one dialog. onCancel is the onDismiss handler in every
    // branch except Downloading, so leaving a dialog routes back through the caller's cancel
    // logic.
    when (step) {
        DownloadStep.Idle -> {
        }
        // The proRequired string serves as both the title and the body. Only this branch calls
        // onOpenSubscription.
        DownloadStep.ProRequired -> app.ui.settings.retroSettingsDialog(
            title = { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(app.query2.ResourceIds.proRequired)) },
            onDismiss = onCancel,
            content = { androidx.compose.foundation.layout.Column(
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(14.dp),
            ) {
                CassetteDownloadBody(androidx.compose.ui.res.stringResource(app.query2.ResourceIds.proRequired))
                androidx.compose.foundation.layout.Row(
                    modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                    horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
                ) {
                    app.ui.settings.retroDialogConfirm(androidx.compose.ui.res.stringResource(app.query2.ResourceIds.openSubscription), onOpenSubscription)
                    app.ui.settings.retroDialogOutlineButton(title = androidx.compose.ui.res.stringResource(app.query2.ResourceIds.cancel), onClick = onCancel)
                }
            } }
        )
        
        is DownloadStep.FetchingSize -> app.ui.settings.retroSettingsDialog(
            title = { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(app.query2.ResourceIds.fetchingSize)) },
            onDismiss = onCancel,
            content = { CassetteDownloadMeter(fraction = null) }
        )
        
        is DownloadStep.Confirming -> app.ui.settings.retroSettingsDialog(
            title = { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(app.query2.ResourceIds.download)) },
            onDismiss = onCancel,
            content = { androidx.compose.foundation.layout.Column(
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(14.dp),
            ) {
                // Confirming carries the playlist and its size. sizeBytes may be null, and the
                // badge then shows the size-unknown text instead of a number.
                CassetteDownloadBody(step.playlist.title)
                CassetteDownloadSizeBadge(sizeBytes = step.sizeBytes)
                androidx.compose.foundation.layout.Row(
                    modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                    horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp),
                ) {
                    // This is the only button in the file that calls onConfirm, so a download can
                    // start only after the user has seen the size.
                    app.ui.settings.retroDialogConfirm(androidx.compose.ui.res.stringResource(app.query2.ResourceIds.download), onConfirm)
                    app.ui.settings.retroDialogOutlineButton(title = androidx.compose.ui.res.stringResource(app.query2.ResourceIds.cancel), onClick = onCancel)
                }
            } }
        )
        
        is DownloadStep.Downloading -> app.ui.settings.retroSettingsDialog(
            title = { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(app.query2.ResourceIds.downloading)) },
            onDismiss = {  },
            content = { androidx.compose.foundation.layout.Column(
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(14.dp),
            ) {
                // onDismiss is a no-op here, so this dialog cannot be dismissed that way. The stop
                // button below is its only exit, and it calls onCancel.
                CassetteDownloadBody(step.playlist.title)
                // step.progress is passed straight in as the meter fraction; for example, 0.4
                // fills 40% of the track.
                CassetteDownloadMeter(fraction = step.progress)
                app.ui.settings.retroDialogOutlineButton(title = androidx.compose.ui.res.stringResource(app.query2.ResourceIds.stopDownload), onClick = onCancel)
            } }
        )
        
        // Completed and Failed give the user only a close action, and that action goes to onCancel
        // as well; no retry is offered.
        DownloadStep.Completed -> app.ui.settings.retroSettingsDialog(
            title = { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(app.query2.ResourceIds.downloadCompleteTitle)) },
            onDismiss = onCancel,
            content = { androidx.compose.foundation.layout.Column(
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(14.dp),
            ) {
                CassetteDownloadBody(androidx.compose.ui.res.stringResource(app.query2.ResourceIds.downloadComplete))
                // Completed uses the filled confirm style for close, while Failed uses the outline
                // style.
                app.ui.settings.retroDialogConfirm(androidx.compose.ui.res.stringResource(app.query2.ResourceIds.close), onCancel)
            } }
        )
        
        DownloadStep.Failed -> app.ui.settings.retroSettingsDialog(
            title = { androidx.compose.material3.Text(androidx.compose.ui.res.stringResource(app.query2.ResourceIds.downloadFailedTitle)) },
            onDismiss = onCancel,
            content = { androidx.compose.foundation.layout.Column(
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(14.dp),
            ) {
                CassetteDownloadBody(androidx.compose.ui.res.stringResource(app.query2.ResourceIds.downloadFailed))
                app.ui.settings.retroDialogOutlineButton(title = androidx.compose.ui.res.stringResource(app.query2.ResourceIds.close), onClick = onCancel)
            } }
        )
        
    }
}

// A null fraction draws a full, faded bar for an unknown progress.
@androidx.compose.runtime.Composable
internal fun CassetteDownloadMeter(fraction: kotlin.Float?) {
    // The outer box is the fixed 14dp track with its border. The inner box fills the fraction of
    // its width from the left.
    val shape = androidx.compose.foundation.shape.RoundedCornerShape(6.dp)
    val ink = app.palette.AppColors
    androidx.compose.foundation.layout.Box(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .height(14.dp)
            .clip(shape)
            .background(color = ink.secondaryText)
            .border(width = 1.dp, color = ink.accentOrange, shape = shape),
    ) {
        // A null fraction becomes width 1.0 at alpha 0.28, which gives the faded full bar used
        // while fetching. A value of 0.25 instead draws an opaque bar across a quarter of the
        // track.
        androidx.compose.foundation.layout.Box(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth(fraction = fraction ?: 1.0f)
                .fillMaxHeight()
                .background(color = ink.darkText.copy(alpha = if (fraction == null) 0.28f else 1.0f))
        )
        
    }
}

/**
 * Label-and-value pill showing a playlist's size before download.
 */
@androidx.compose.runtime.Composable
internal fun CassetteDownloadSizeBadge(sizeBytes: kotlin.Long?) {
    val shape = androidx.compose.foundation.shape.RoundedCornerShape(10.dp)
    val ink = app.palette.AppColors
    val modifier = androidx.compose.ui.Modifier
        .clip(shape)
        .background(color = ink.primaryBlue)
        .border(width = 1.dp, color = ink.secondaryGreen, shape = shape)
        .padding(horizontal = 14.dp, vertical = 10.dp)
    androidx.compose.foundation.layout.Row(
        modifier = modifier,
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
    ) {
        androidx.compose.material3.Text(
            text = androidx.compose.ui.res.stringResource(app.query2.ResourceIds.fileSize),
            color = ink.lightBlue,
            style = androidx.compose.material3.MaterialTheme.typography.bodySmall.copy(fontFamily = app.palette.TypographyDefaults.largeStyles),
        )
        
            // formatSize runs only for a non-null size. A null skips it and falls back to the
            // sizeUnknown string below.
            val bytes = sizeBytes
            val value = if (bytes != null) {
                formatSize(bytes)
            } else {
                null
            }
        androidx.compose.material3.Text(
            text = value ?: androidx.compose.ui.res.stringResource(app.query2.ResourceIds.sizeUnknown),
            color = ink.errorRed,
            style = androidx.compose.material3.MaterialTheme.typography.titleSmall,
        )
        
    }
}

/**
 * Replaces each backslash, slash, colon, asterisk, question mark, double quote, angle bracket and
 * pipe with a space, then trims the ends. Inner spaces are not merged, so "A/B: mix" becomes "A B
 * mix.mp3". A title that trims to empty falls back to "mixtape.mp3".
 */
fun playlistFileName(playlist: app.cassette.CassettePlaylist): kotlin.String {
    val sanitized = kotlin.text.Regex("[\\\\/:*?\"<>|]").replace(playlist.title, " ").trim()
    return (if (sanitized.length == 0) "mixtape" else sanitized) + ".mp3"
}

/**
 * Uses binary units, with 1024 bytes to a KB. Locale.US keeps the decimal point a dot on every
 * device.
 */
fun formatSize(bytes: kotlin.Long): kotlin.String {
    val byteCount = bytes.toDouble()
    // The thresholds are checked from largest to smallest, so each value takes the biggest unit it
    // reaches. For example, 1572864 gives "1.5 MB".
    if (byteCount >= 1073741824.0) {
        return kotlin.String.format(java.util.Locale.US, "%.2f GB", byteCount / 1073741824.0)
    }
    if (byteCount >= 1048576.0) {
        return kotlin.String.format(java.util.Locale.US, "%.1f MB", byteCount / 1048576.0)
    }
    if (byteCount >= 1024.0) {
        // KB values are rounded to whole numbers, so 1536 bytes shows "2 KB". 1048575 bytes stays
        // below the MB threshold and shows "1024 KB".
        return kotlin.String.format(java.util.Locale.US, "%.0f KB", byteCount / 1024.0)
    }
    // Counts under 1024, including zero and negative ones, are shown as raw bytes, for example
    // "500 B".
    return "$bytes B"
}
