package app.music

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.palette.BodyFontFamily
import com.mellemex.uturn.app.R

/** Tells a listener without a subscription that the rest of the music needs one. */
@Composable
fun MusicSubscriptionDialog(
    onDismiss: () -> Unit,
) {
    MusicSettingsDialog(
        title = stringResource(R.string.music_subscription_title),
        onDismissRequest = onDismiss,
    ) {
        Text(
            text = stringResource(R.string.music_subscription_message),
            color = MusicTheme.colors.textTertiary,
            fontSize = 13.sp,
            fontFamily = BodyFontFamily,
        )
        Spacer(Modifier.height(14.dp))
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            MusicDialogConfirm(stringResource(R.string.music_subscription_confirm), onDismiss)
            MusicDialogOutlineButton(stringResource(R.string.cancel), onDismiss)
        }
    }
}
