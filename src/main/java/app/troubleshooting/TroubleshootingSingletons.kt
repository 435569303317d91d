/*
 * Keeps one composable lambda that renders TroubleshootingContent, reused by TroubleshootingScreen
 * as MviRoute content on every recomposition.
 */
package app.troubleshooting

import androidx.compose.runtime.Composable

object TroubleshootingSingletons {
    val troubleshootingScreenLambda: @Composable (TroubleshootingUiState, (RomsUserAction) -> Unit) -> Unit = { state, onIntent ->
            TroubleshootingContent(state = state, onIntent = onIntent)
        }
}
