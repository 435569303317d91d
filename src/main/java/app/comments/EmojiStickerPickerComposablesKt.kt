/*
 * Defines composable lambdas used as labels in an emoji and sticker picker: one text label for a
 * button row and three tab icons. Each icon lambda takes a Color and applies it as the tint, so
 * the caller chooses the color. Every icon passes a null contentDescription, so accessibility
 * services treat it as decorative.
 */
package app.comments

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEmotions
import androidx.compose.material.icons.filled.Face
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.AppConstants
import app.palette.AppColors
import app.palette.appFontFamily
import app.palette.appTypography
import app.query2.ResourceIds

// Label of the picker's text button.
internal val TextButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(ResourceIds.pickerButtonLabel),
        color = AppColors.darkText,
        style = appTypography.titleTypography.copy(fontFamily = appFontFamily)
    )
}

// Tab icons below are tinted with the color passed in.
internal val StickerLabelLambdaField: @Composable (Color) -> Unit = { tint ->
    Icon(
        imageVector = Icons.Filled.EmojiEmotions,
        contentDescription = null,
        modifier = Modifier.size(23.dp),
        tint = tint
    )
}

/**
 * Draws a painter loaded from a resource instead of a vector image, sized 22 dp against 23 dp for
 * the emotions icon.
 */
internal val StickerIconLambdaField: @Composable (Color) -> Unit = { tint ->
    Icon(
        painter = painterResource(AppConstants.stickerTabIcon),
        contentDescription = null,
        modifier = Modifier.size(22.dp),
        tint = tint
    )
}

/**
 * Uses the same 22 dp size and tint handling as StickerIconLambdaField, with the built-in Face
 * vector.
 */
internal val StickerPlaceholderLambdaField: @Composable (Color) -> Unit = { tint ->
    Icon(
        imageVector = Icons.Filled.Face,
        contentDescription = null,
        modifier = Modifier.size(22.dp),
        tint = tint
    )
}
