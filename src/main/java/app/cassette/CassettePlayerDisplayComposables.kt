package app.cassette

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * The single empty lambda renders the recessed panel blank.
 */
object CassettePlayerDisplayComposables {
    // The recessed panel is shown without any content.
    val recessedPanelContentLambda: @Composable ColumnScope.() -> Unit = {}
}
