/*
 * Reacts to a session revocation published by SessionRevoker and shows a blocking dialog for it.
 * HandleSessionRevocation composes nothing while the revocation state is null. When the state
 * holds a revocation, it runs a one-time effect that stops playback and navigates, and it also
 * composes SessionRevocationDialog. Acknowledging that dialog passes the same revocation id back
 * to clearRevocation. The dialog stays composed for as long as the state holds that revocation.
 */
package app.storage.migration

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.TypographyDefaults
import app.query2.ResourceIds
import app.session3.SessionRevoker
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.mellemex.uturn.app.mobile.feature.music.MusicPlaybackService
import timber.log.Timber

/**
 * Collects the [SessionRevoker] state. On a revocation it stops music playback, navigates to the
 * welcome screen and shows a dialog whose acknowledgement clears the revocation.
 */
@Composable
public fun HandleSessionRevocation(
    navController: NavHostController,
    sessionAuthority: SessionRevoker,
) {
    // The context is read during composition because the LaunchedEffect body runs in a coroutine,
    // where CompositionLocals cannot be read.
    val context = LocalContext.current
    val revocation by sessionAuthority.revocationState.collectAsStateWithLifecycle()
    // This early return skips both the effect and the dialog whenever no revocation is active.
    val activeRevocation = revocation ?: return
    // The same id keys the effect and is passed to clearRevocation, so acknowledging clears
    // exactly the revocation that was shown.
    val revocationId = activeRevocation.id

    // Keyed by the revocation id so that re-emitting the same revocation does not repeat these side effects.
    LaunchedEffect(revocationId) {
        Timber.i("Session revoked; returning to the welcome screen reason=%s", activeRevocation.reason)
        // Each step has its own try, so a failure to stop playback does not prevent the
        // navigation.
        try {
            MusicPlaybackService.stopService(context)
        } catch (cause: Throwable) {
            Timber.w(cause, "Session revocation could not stop music playback")
        }
        try {
            // popUpTo the start destination drops the entries above it, so Back cannot return to
            // screens of the revoked session. Setting saveState to false keeps their state from
            // being saved for a later restore. launchSingleTop avoids pushing a second copy when
            // the route is already on top.
            navController.navigate(MainRoute.RevocationLogin.route) {
                popUpTo(navController.graph.startDestinationId) {
                    saveState = false
                }
                launchSingleTop = true
            }
        } catch (cause: Throwable) {
            Timber.d(cause, "Session revocation could not navigate to the welcome screen")
        }
    }

    // The dialog is composed on every recomposition while the revocation is non-null,
    // independently of whether the effect above succeeded.
    SessionRevocationDialog {
        sessionAuthority.clearRevocation(activeRevocation.id)
    }
}

/**
 * Only presents the dialog; callers decide what acknowledgement means. Both the button and any
 * dismiss request invoke onAcknowledge.
 */
@Composable
public fun SessionRevocationDialog(
    onAcknowledge: () -> Unit,
) {
    // The terminal revocation dialog remains authoritative for RTL layout,
    // even when an outer layout uses a different base direction.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // Dismissing with Back or an outside tap counts as acknowledgement, so the dialog cannot
        // be closed without invoking the callback.
        Dialog(onDismissRequest = onAcknowledge) {
            // widthIn is applied before fillMaxWidth, so the surface fills the available width but
            // never exceeds 420dp.
            Surface(
                modifier = Modifier
                    .widthIn(max = 420.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(22.dp),
                color = AppColors.instance.primaryBlue,
                border = BorderStroke(1.dp, AppColors.instance.secondaryGreen),
            ) {
                Column(
                    modifier = Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The badge uses the warning colour at 12% alpha for its fill and 35% for
                        // its border, with the full colour reserved for the icon.
                        Surface(
                            shape = RoundedCornerShape(12.dp),
                            color = AppColors.instance.warningYellow.copy(alpha = 0.12f),
                            border = BorderStroke(
                                1.dp,
                                AppColors.instance.warningYellow.copy(alpha = 0.35f),
                            ),
                        ) {
                            // The null description marks the icon as decorative, because the title
                            // text beside it carries the meaning. With size 28dp and 6dp padding,
                            // the glyph is drawn in a 16dp square.
                            Icon(
                                Icons.Filled.Warning,
                                contentDescription = null,
                                tint = AppColors.instance.warningYellow,
                                modifier = Modifier
                                    .size(28.dp)
                                    .padding(6.dp),
                            )
                        }
                        Text(
                            text = stringResource(ResourceIds.CL),
                            color = AppColors.instance.white,
                            style = AppTypography.titleTypography.titleMedium.copy(
                                fontFamily = TypographyDefaults.largeStyles,
                                fontWeight = FontWeight.Bold,
                            ),
                        )
                    }
                    Text(
                        text = stringResource(ResourceIds.BL),
                        color = AppColors.instance.lightBlue,
                        style = AppTypography.captionTypography.bodySmall.copy(fontFamily = TypographyDefaults.largeStyles),
                    )
                    // The minimum height keeps the button's touch target at least 48dp tall even
                    // with a compact label style.
                    Button(
                        onClick = onAcknowledge,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 48.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = AppColors.instance.primaryText,
                            contentColor = AppColors.instance.backgroundColor,
                        ),
                    ) {
                        Text(
                            text = stringResource(ResourceIds.AL),
                            style = AppTypography.labelTypography,
                        )
                    }
                }
            }
        }
    }
}
