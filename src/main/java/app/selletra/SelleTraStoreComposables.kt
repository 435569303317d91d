/*
 * Holds ready-made composable content lambdas for a badge icon, three icon-and-label rows and a
 * warning notice card. The RowScope lambdas place an icon, a fixed-width Spacer and a label side
 * by side, so they can only be invoked where a RowScope receiver is in scope. headerLambda builds
 * the notice row, and itemLambda wraps that row in a tinted Surface inside a LazyItemScope.
 * Colours come from AppColors, and strings and icons come from resource ids.
 */
package app.selletra

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.resources.AppConstants
import app.query2.ResourceIds

/**
 * As an object, its lambdas are created once and shared by every caller.
 */
object SelleTraStoreComposables {
    /**
     * The 8dp padding on each side gives this 16dp icon a 32dp footprint (8 + 16 + 8), and the
     * content description is the only accessible text this lambda adds.
     */
    val textLambda: @Composable () -> Unit = {
        Icon(
            painterResource(AppConstants.badgeIcon),
            contentDescription = stringResource(ResourceIds.badgeDescription),
            modifier = Modifier.padding(8.dp).size(16.dp),
            tint = AppColors.warningYellow,
        )
    }

    /**
     * Icon and label both use redTone, and a 6dp gap separates the 15dp icon from the text; the
     * icon has no content description, so the label is the accessible text.
     */
    val outlinedButtonLambda: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(AppConstants.outlinedButtonIcon),
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = AppColors.redTone,
        )
        Spacer(Modifier.width(6.dp))
        Text(
            stringResource(ResourceIds.outlinedButtonLabel),
            color = AppColors.redTone,
            style = MaterialTheme.typography.labelMedium,
        )
    }

    /**
     * Uses the same layout as outlinedButtonLambda, but with errorRed and its own icon and label
     * resources.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(AppConstants.textButtonIcon),
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = AppColors.errorRed,
        )
        Spacer(Modifier.width(6.dp))
        Text(
            stringResource(ResourceIds.textButtonLabel),
            color = AppColors.errorRed,
            style = MaterialTheme.typography.labelMedium,
        )
    }

    /**
     * No tint or colour is set, so the icon and text take the content colour of the enclosing
     * component; the icon is larger at 17dp with a 7dp gap, and the label is bold.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Icon(
            painterResource(AppConstants.buttonIcon),
            contentDescription = null,
            modifier = Modifier.size(17.dp),
        )
        Spacer(Modifier.width(7.dp))
        Text(
            stringResource(ResourceIds.buttonLabel),
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * Full-width row with 12dp padding that packs a 17dp icon and bodySmall text from the start
     * and centres them vertically, both in warningYellow; itemLambda passes it as its Surface
     * content.
     */
    val headerLambda: @Composable () -> Unit = {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            content = {
                Icon(
                    painterResource(AppConstants.noticeIcon),
                    contentDescription = null,
                    modifier = Modifier.size(17.dp),
                    tint = AppColors.warningYellow,
                )
                Spacer(Modifier.width(9.dp))
                Text(
                    stringResource(ResourceIds.noticeText),
                    color = AppColors.warningYellow,
                    style = MaterialTheme.typography.bodySmall,
                )
            },
        )
    }

    // Tinted, bordered card that hosts the header row
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        Surface(
            shape = RoundedCornerShape(14.dp),
            color = AppColors.warningYellow.copy(alpha = 0.08f),
            border = BorderStroke(1.dp, AppColors.warningYellow.copy(alpha = 0.4f)),
            content = headerLambda,
        )
    }

}
