/*
 * Supplies the label row for the community user preview's action button: a person-add icon, a 7dp
 * gap and bold text in AppFontFamily. It is kept as a single shared lambda value.
 */
package app.comments

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppFontFamily
import app.query2.ResourceIds

object CommunityUserPreviewSingletons {
    /**
     * Needs a RowScope slot, such as button content. The icon is unlabelled because the text names
     * the action.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.PersonAdd,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(Modifier.width(7.dp))
        Text(
            text = stringResource(ResourceIds.userPreviewButtonLabel),
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
            fontFamily = AppFontFamily
        )
    }
}
