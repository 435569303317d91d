/*
 * Shows a full-screen error state with the error message and a single button, and both the button
 * label and its click behaviour depend on whether the error carries HTTP status 401. The message
 * falls back to a default string resource when the error has none. Clicks go through onRetryClick,
 * which may clear the session before calling onRetry. errorStatusButtonLabel applies the same 401
 * check when it picks the label text.
 */
package app.multiplayer.premium

import androidx.compose.foundation.layout.Arrangement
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
import app.palette.appFontFamily
import app.query2.ResourceIds
import app.session2.SessionManager

@Composable
public fun errorStatusWithHtml(sessionManager: SessionManager, onRetry: () -> Unit, apolloHttpError: ApolloErrorResult) {
  Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Companion.CenterHorizontally) {
    // This spacer and the last one share leftover height equally, which centres the message block
    // in the free space. The fixed 86 dp of spacers below it then lift the block 43 dp above the
    // true centre.
    Spacer(modifier = Modifier.weight(1f, true))
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Companion.CenterHorizontally) {
      Text(text = apolloHttpError.message ?: stringResource(ResourceIds.defaultErrorMessage), modifier = Modifier.padding(horizontal = 16.dp), color = MaterialTheme.colorScheme.error, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium.copy(fontFamily = appFontFamily()))
      Spacer(modifier = Modifier.height(8.dp))
      Button(onClick = {
      onRetryClick(apolloHttpError, sessionManager, onRetry)
    }) {
        errorStatusButtonLabel(apolloHttpError)
      }
    }
    Spacer(modifier = Modifier.height(16.dp))
    Spacer(modifier = Modifier.height(70.dp))
    Spacer(modifier = Modifier.weight(1f, true))
  }
}

/**
 * clearSession runs before onRetry, so the retry starts without the old session; for a 401 the
 * caller's onRetry is still invoked after clearing.
 */
private fun onRetryClick(apolloHttpError: ApolloErrorResult, sessionManager: SessionManager, onRetry: () -> Unit) {
  // An unauthorized response drops the session before retrying
  if (apolloHttpError.statusCode != null && apolloHttpError.statusCode == 401) {
    sessionManager.clearSession()
  }
  onRetry()
}

@Composable
private fun RowScope.errorStatusButtonLabel(apolloHttpError: ApolloErrorResult) {
  // The label mirrors onRetryClick's check: a statusCode of 401 shows the relogin label, while
  // null or any other code, for example 500, shows the retry label.
  Text(text = stringResource((if (apolloHttpError.statusCode == null || apolloHttpError.statusCode != 401) 
  ResourceIds.retryLabel else ResourceIds.reloginLabel)), style = MaterialTheme.typography.titleSmall.copy(fontFamily = appFontFamily()))
}
