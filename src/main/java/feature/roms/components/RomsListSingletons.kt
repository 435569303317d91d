/*
 * Holds a shared grid-item lambda that shows a full-width linear progress indicator.
 */
package feature.roms.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Single-instance lambdas with stable identity. */
internal object RomsListSingletons {
    /**
     * It is kept as a single object property so every use passes the same lambda instance.
     */
    val itemLambda: @Composable LazyGridItemScope.() -> Unit = {
        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
    }
}
