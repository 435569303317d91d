package app.sybeno

import androidx.compose.runtime.Composable
import com.mellemex.uturn.app.mobile.feature.sybeno.SybeNoIntent
import com.mellemex.uturn.app.mobile.feature.sybeno.SybeNoScreen

/** Content lambda that renders the share screen for the activity. */
object SybeNoActivityComposables {
    /**
     * Forwards the state and the intent callback unchanged to SybeNoScreen.
     */
    val shareActivityContent: @Composable (SybeNoUiState, (SybeNoIntent) -> Unit) -> Unit =
        { state, onIntent -> SybeNoScreen(state, onIntent) }
}
