/*
 * Holds four composable lambdas as properties of an object, so each lambda is built once when the
 * object initializes and can be handed to list items and button rows as a content slot. Each
 * lambda passes its receiver scope on to a private render function. The item lambda draws a
 * tinted, rounded box of fixed height. The indexed lambda draws a card whose body sits above a
 * fixed bottom gap. The two row lambdas show the same store label, and the outlined one adds the
 * theme's button text style.
 */
package app.selletra

import app.palette.AppColors
import app.query2.ResourceIds
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

// Shared composable lambdas used by the touch skin store list and its buttons.
internal object SelleTraStoreComponentsSingletons {
    val itemComposable: @Composable LazyItemScope.() -> Unit = { renderItem(this) }
    /**
     * The index from the caller's lazy list is passed through to renderItemCard together with the
     * item scope.
     */
    val itemsComposable: @Composable LazyItemScope.(Int) -> Unit = { index -> renderItemCard(this, index) }
    val buttonComposable: @Composable RowScope.() -> Unit = { renderButton(this) }
    val outlinedButtonComposable: @Composable RowScope.() -> Unit = { renderOutlinedButton(this) }

    @Composable
    private fun renderItem(scope: LazyItemScope) {
        // The clip comes before the background, so the translucent blue fill is cut to the 22dp
        // rounded shape. The border reuses that same shape, so the fill and the outline share one
        // contour.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(220.dp)
                .clip(RoundedCornerShape(22.dp))
                .background(AppColors.primaryBlue.copy(alpha = 0.55f))
                .border(1.dp, AppColors.secondaryGreen.copy(alpha = 0.5f), RoundedCornerShape(22.dp)),
        )
    }

    @Composable
    private fun renderItemCard(scope: LazyItemScope, index: Int) {
        // This card has the same tint and border as renderItem but an 18dp radius and no fixed
        // height, so its height comes from its children and the parent's constraints.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(18.dp))
                .background(AppColors.primaryBlue.copy(alpha = 0.55f))
                .border(1.dp, AppColors.secondaryGreen.copy(alpha = 0.5f), RoundedCornerShape(18.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives this box whatever height the Column has left after the 52dp spacer
            // below it.
            Box(modifier = Modifier.fillMaxWidth().weight(1f))
            // Reserves a fixed 52dp strip at the bottom of the card.
            Spacer(modifier = Modifier.height(52.dp))
        }
    }

    @Composable
    private fun renderButton(scope: RowScope) {
        Text(text = stringResource(ResourceIds.store_button_label))
    }

    /**
     * Shows the same label as renderButton, but with MaterialTheme.typography.button applied here
     * directly.
     */
    @Composable
    private fun renderOutlinedButton(scope: RowScope) {
        Text(text = stringResource(ResourceIds.store_button_label), style = MaterialTheme.typography.button)
    }
}
