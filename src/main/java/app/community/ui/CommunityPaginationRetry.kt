/*
 * Shows a pagination error as a centered column with the message in warning yellow above a retry
 * button. It keeps no state, so retrying and clearing the message are up to whoever supplies
 * message and onRetry.
 */
package app.community.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.bodyTypography
import app.palette.copy
import app.palette.TypographyDefaults
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text

@Composable
internal fun CommunityPaginationRetry(
    message:String,
    onRetry:()->Unit,
    modifier: Modifier = Modifier
){
    // The caller's modifier comes first in the chain, so full width, 8dp vertical padding and
    // communityContentWidth are applied after anything it adds.
    Column(
        modifier=modifier
            .fillMaxWidth()
            .padding(
                vertical=8.dp
            )
            .communityContentWidth(),
        verticalArrangement=
            Arrangement.spacedBy(
                6.dp
            ),
        horizontalAlignment=
            Alignment.CenterHorizontally
    ){
        Text(
            text=message,
            color=
                AppColors
                    .instance
                    .warningYellow,
            style=
                AppTypography
                    .titleTypography
                    .bodyTypography
                    .copy(
                        fontFamily=
                            TypographyDefaults
                                .largeStyles
                    )
        )

        // The label comes from retryLabel rather than from message, so the button text stays the
        // same whatever error is shown.
        Button(
            onClick=
                onRetry,
            content=
                retryLabel
        )
    }
}
