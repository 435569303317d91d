/*
 * Holds private composable pieces for a purchase history list. Each piece is an extension on
 * LazyItemScope, so it is meant to be a list item, or on RowScope, so it fits in a button's row
 * content. The item pieces are a store note, a summary header, a section header and a spacer. The
 * button pieces are a copy icon and a text label, styled from the shared palette.
 */
package app.subscription

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import app.palette.buttonTypography
import com.mellemex.uturn.app.R
import app.palette.AppColors
import app.palette.AppTypography
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal object PurchaseHistoryComposables {

    @Composable
    private fun RowScope.outlinedButtonIcon() {
        // With a null content description, accessibility services treat the icon as decorative.
        // The icon takes its color from darkText rather than from the surrounding content color.
        Icon(
            imageVector = Icons.Filled.ContentCopy,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColors.darkText
        )
    }

    @Composable
    private fun LazyItemScope.storeNoteItem() {
        // The Box fills the width, so aligning LoadingState to the center places it in the middle
        // horizontally rather than at the start.
        Box(modifier = Modifier.fillMaxWidth()) {
            // The note text is formatted with the store name.
            LoadingState(
                modifier = Modifier.align(Alignment.Center),
                message = stringResource(R.string.purchase_history_store_note, "مایکت")
            )
        }
    }

    @Composable
    private fun LazyItemScope.summaryItem() {
        // The summary header differs from headerItem only in its string resources and its accent,
        // darkText here against mutedText there.
        SectionHeader(
            title = stringResource(R.string.purchase_history_summary_title),
            subtitle = stringResource(R.string.purchase_history_summary_subtitle),
            accentColor = AppColors.darkText
        )
    }

    @Composable
    private fun LazyItemScope.headerItem() {
        SectionHeader(
            title = stringResource(R.string.purchase_history_header_title),
            subtitle = stringResource(R.string.purchase_history_header_subtitle),
            accentColor = AppColors.mutedText
        )
    }

    @Composable
    private fun LazyItemScope.dividerItem() {
        // No line is drawn: the gap is empty space whose height follows the shared button height,
        // so it changes whenever that dimension changes.
        Spacer(Modifier.height(SubscriptionDimens.buttonHeight))
    }

    @Composable
    private fun RowScope.buttonContent() {
        // The text style comes from the buttonTypography extension on the title typography, not
        // from the default style of a Material button.
        Text(
            text = stringResource(R.string.purchase_history_button),
            style = AppTypography.titleTypography.buttonTypography
        )
    }
}
