/*
 * Shows a full-screen error message for a failed request, with one button whose label and action
 * depend on the error's HTTP status code. ErrorStatus lays out the message and the button. A click
 * goes to handleErrorAction, which may clear the session before calling onRetry. buttonText picks
 * the button's label. Both helpers test the same statusCode against 401, so the label and the
 * action stay in step.
 */
package app.multiplayer.premium

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.launch.ApolloErrorResult
import app.query2.ResourceIds
import app.session2.SessionManager
import app.palette.appFontFamily

@Composable
fun ErrorStatus(
    sessionManager: SessionManager,
    onRetry: () -> Unit,
    apolloHttpError: ApolloErrorResult
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // Uses the error's own message when there is one, otherwise the generic error string.
            Text(
                text = apolloHttpError.message
                    ?: stringResource(ResourceIds.errorGeneric),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium.copy(fontFamily = appFontFamily())
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The click only dispatches to handleErrorAction; this composable keeps no state of
            // its own.
            Button(onClick = {
                handleErrorAction(
                    apolloHttpError,
                    sessionManager,
                    onRetry
                )
            }) {
                buttonText(apolloHttpError)
            }
        }
    }
}

private fun handleErrorAction(
    apolloHttpError: ApolloErrorResult,
    sessionManager: SessionManager,
    onRetry: () -> Unit
) {
    // A 401 means the session is no longer valid, so it is cleared before retrying.
    if (apolloHttpError.statusCode == 401) {
        sessionManager.clearSession()
    }
    // onRetry runs for every status code, and for a 401 only after the session has been cleared.
    onRetry()
}

/**
 * Declared on RowScope because Button's content lambda has a RowScope receiver, so it can be
 * called only from inside a Button or another row.
 */
@Composable
private fun RowScope.buttonText(apolloHttpError: ApolloErrorResult) {
    Text(
        text = when (apolloHttpError.statusCode) {
            // The sign-in label goes with the session clearing done for the same 401 in
            // handleErrorAction, and any other code gets the retry label.
            401 -> stringResource(ResourceIds.signInAgain)
            else -> stringResource(ResourceIds.retry)
        },
        style = MaterialTheme.typography.titleSmall.copy(fontFamily = appFontFamily())
    )
}
