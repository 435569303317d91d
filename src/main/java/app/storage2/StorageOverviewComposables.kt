/*
 * Holds fixed composable lambdas, each drawing one lazy list item: blank gaps of 8, 12 or 16 dp, a
 * padded text label and a coloured divider. Each is typed as an extension on LazyItemScope so it
 * can be passed directly as an item's content. The object keeps no state and needs no call order.
 */
package app.storage2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.query2.ResourceIds

// Fixed lazy list item contents used by the storage overview screen.
object StorageOverviewComposables {
    /**
     * Draws a 16 dp gap. spacer16BItem and spacer16CItem draw the same height but are separate
     * values, so editing one leaves the others unchanged.
     */
    val spacer16Item: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            Modifier.height(16.dp)
        )
    }

    /**
     * Draws the label 16 dp in from both the start and end edges.
     */
    val contentRowItem: @Composable (LazyItemScope.() -> Unit) = {
        Box(
            Modifier.padding(horizontal = 16.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // stringResource reads the text during composition, so it follows the current locale.
            Text(
                stringResource(ResourceIds.storageOverviewLabel),
                color = AppColors.lightBlue
            )
        }
    }

    /**
     * Sets only the colour, so thickness stays at the library default.
     */
    val dividerItem: @Composable (LazyItemScope.() -> Unit) = {
        HorizontalDivider(color = AppColors.accentOrange)
    }

    /**
     * Draws the smallest gap here, 8 dp.
     */
    val spacer8Item: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(modifier = Modifier.height(8.dp))
    }

    val spacer16BItem: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            Modifier.height(16.dp)
        )
    }

    /**
     * Draws a 12 dp gap, between the 8 dp and 16 dp sizes.
     */
    val spacer12Item: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.height(12.dp))
    }

    /**
     * Draws the third 16 dp gap.
     */
    val spacer16CItem: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            Modifier.height(16.dp)
        )
    }
}
