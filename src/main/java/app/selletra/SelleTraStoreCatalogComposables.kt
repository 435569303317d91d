/*
 * Holds three composable lambdas as object properties, so each is built once and callers can pass
 * the same instance every time: one grid-item body and two button labels.
 */
package app.selletra

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.palette.AppColors
import app.query2.ResourceIds
import com.mellemex.uturn.app.mobile.feature.touchskins.EmptyStore

// Composable lambdas used by the store catalog.
object SelleTraStoreCatalogComposables {
    /**
     * Grid-item content that only shows the EmptyStore placeholder.
     */
    val itemLambda: @Composable LazyGridItemScope.() -> Unit = {
        EmptyStore()
    }

    /**
     * Label for a plain button, drawn in normal weight.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.catalogButtonLabel),
            fontWeight = FontWeight.Normal,
        )
    }

    /**
     * Outlined-button label tinted with the palette's red tone.
     */
    val outlinedButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.catalogOutlinedButtonLabel),
            color = app.palette.AppColors.redTone,
        )
    }
}
