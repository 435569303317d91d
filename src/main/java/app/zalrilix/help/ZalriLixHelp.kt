/*
 * Shows the quick state help dialog from the controller's shown state and ties the dialog to the
 * hosting activity. An effect registers pause callbacks on the activity's application, and pausing
 * that activity or leaving composition dismisses the request unmarked. A null state hides the
 * dialog, and true or false picks the confirm label. Confirming completes the waiting caller with
 * true and stores the seen flag.
 */
package app.zalrilix.help

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mellemex.uturn.app.R
import app.palette.AppColors
import app.palette.TypographyDefaults.largeStyles
import app.ui.settings.InheritHostSystemUi
import app.ui.settings.RetroDialogConfirm
import app.ui.settings.retroDialogTitle

@Composable
fun ZalriLixHelpDialog(
    help: ZalriLixHelpController,
) {
    val context = LocalContext.current
    // Keyed on help and context, so a change to either disposes the old registration before the
    // new one is made.
    DisposableEffect(help, context) {
        // Find the hosting activity behind any context wrappers.
        var current = context
        // Stops at the first Activity or at a context that is not a wrapper; in the second case
        // activity is null, nothing is registered, and pausing never dismisses.
        while (current is ContextWrapper && current !is Activity) {
            current = current.baseContext
        }
        val activity = current as? Activity
        val application = activity?.application
        val callbacks = HelpActivityCallbacks(activity, help)
        // Application callbacks receive every activity's events, so the listener itself filters
        // for this activity.
        application?.registerActivityLifecycleCallbacks(callbacks)

        HelpDisposable(activity, callbacks, help)
    }
    val shown = help.shownFlow.collectAsStateWithLifecycle()

    // Null means no request is pending, so returning early leaves the dialog out while the effect
    // above stays registered.
    if (shown.value == null) return
    // Everything inside lays out right to left, so Start alignment places the title and body on
    // the right.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Dialog(
            onDismissRequest = { help.dismiss(false) },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            InheritHostSystemUi()
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.safeDrawing)
                    .padding(16.dp),
                propagateMinConstraints = false,
                contentAlignment = Alignment.Center,
            ) {
                Surface(
                    modifier = Modifier
                        .widthIn(max = 560.dp)
                        .fillMaxWidth()
                        .heightIn(max = maxHeight),
                    shape = RoundedCornerShape(18.dp),
                    color = AppColors.neutralGray,
                ) {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        retroDialogTitle(stringResource(R.string.quick_state_help_title))
                        Text(
                            text = stringResource(R.string.quick_state_help_body),
                            modifier = Modifier
                                .weight(1f, fill = false)
                                .verticalScroll(rememberScrollState()),
                            color = AppColors.lightBlue,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontFamily = largeStyles,
                            ),
                        )
                        RetroDialogConfirm(
                            text = if (shown.value == true) {
                                stringResource(R.string.quick_state_help_skip)
                            } else {
                                stringResource(R.string.quick_state_help_action)
                            },
                        ) {
                            // Dismiss the dialog and mark as seen so it won't be shown again.
                            help.dismiss(markSeen = true)
                        }
                    }
                }
            }
        }
    }
}
