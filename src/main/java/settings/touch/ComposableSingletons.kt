/*
 * Supplies prebuilt composable lambdas for the touch editor's dialog title and two small header
 * rows, each an icon-and-text strip built from shared resource ids. The object's row lambdas only
 * add padding and spacing around the RowScope extension functions below, which emit the actual
 * Icon and Text children. rtlIconTitleRow reuses iconTitleRow under a right-to-left layout
 * direction, so both show the same content and only the child order on screen differs.
 */
package settings.touch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.resources.AppConstants
import app.palette.TypographyDefaults
import app.query2.ResourceIds
import app.ui.settings.retroDialogTitle

/**
 * Holding the lambdas as object properties creates each one once, so every caller receives the
 * same instance on every recomposition.
 */
object ComposableSingletons {
    val editorDialogTitle: @Composable () -> Unit = {
        retroDialogTitle(stringResource(ResourceIds.touchEditorTitle))
    }

    // Shows iconTitleRow laid out right-to-left
    val rtlIconTitleRow: @Composable () -> Unit = {
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Rtl,
            iconTitleRow
        )
    }

    /**
     * rtlIconTitleRow reads this property only when its own lambda runs, not while the object is
     * built, so declaring it later in the object does not leave it unset there. Its padding (6 dp
     * at the sides, 7 dp above and below) and 5 dp gaps are identical to iconLabelRow.
     */
    val iconTitleRow: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(
                horizontal = 6.dp,
                vertical = 7.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            composableLambda()
        }
    }

    val iconLabelRow: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(
                horizontal = 6.dp,
                vertical = 7.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            iconLabelRowContent()
        }
    }

}

@Composable
fun RowScope.iconLabelRowContent() {
    // contentDescription is null, so accessibility services treat the icon as decorative and the
    // Text beside it carries the meaning.
    Icon(
        painter = painterResource(AppConstants.labelLeadingIcon),
        contentDescription = null,
        modifier = Modifier.size(17.dp)
    )
    // TextAlign.Right is absolute rather than start-relative, so the text stays right-aligned
    // whatever the layout direction; maxLines = 1 keeps long translations to a single line.
    Text(
        text = stringResource(ResourceIds.touchEditorLabel),
        textAlign = TextAlign.Right,
        maxLines = 1,
        style = MaterialTheme.typography.labelSmall.copy(
            fontFamily = TypographyDefaults.largeStyles
        )
    )
}

@Composable
fun RowScope.composableLambda() {
    Icon(
        painter = painterResource(AppConstants.titleLeadingIcon),
        contentDescription = null,
        modifier = Modifier.size(17.dp)
    )
    Text(
        text = stringResource(ResourceIds.touchEditorTitle),
        textAlign = TextAlign.Right,
        maxLines = 1,
        style = MaterialTheme.typography.labelSmall.copy(
            fontFamily = TypographyDefaults.largeStyles
        )
    )
    // At 14 dp this trailing icon is smaller than the 17 dp leading one; under rtlIconTitleRow the
    // Row reverses child order, so it lands at the far left.
    Icon(
        painter = painterResource(AppConstants.titleTrailingIcon),
        contentDescription = null,
        modifier = Modifier.size(14.dp)
    )
}
