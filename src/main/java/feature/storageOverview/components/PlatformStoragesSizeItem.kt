/*
 * Renders one selectable row of a storage breakdown list for a single platform: a colored dot, an
 * optional platform image, the platform name, its formatted total size and a trailing icon.
 * Selection is not kept in the row. It comes from the view model's UI state, and the row is
 * highlighted when that state's selectedIndex equals this row's index. Taps are only forwarded
 * through onClick, so any change of selection must happen in the caller or the view model. The new
 * selection then reaches every row through the collected state.
 */
package feature.storageOverview.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mellemex.uturn.app.R
import app.launch.formatFileSize as formatSizeFromString
import app.palette.AppColors
import app.palette.appTypography
import app.storage2.PlatformStorageUsage
import app.storage2.StorageViewModel

@Composable
fun PlatformStoragesSizeItem(
    platform: PlatformStorageUsage,
    modifier: Modifier = Modifier,
    viewModel: StorageViewModel,
    onClick: () -> Unit,
    index: Int,
    context: Context,
) {
    // Collecting with the lifecycle stops updates while the screen is stopped. Any change to
    // selectedIndex recomposes every row that reads it, so only one row looks selected at a time.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val selectedIndex = uiState.value.selectedIndex
    val isSelected = selectedIndex == index

    // colorId is required here, because the non-null assertion throws a NullPointerException when
    // a platform has no color resource.
    val colorInt =  ContextCompat.getColor(context, platform.colorId!!)
    val dotColor = Color(colorInt)

    val backgroundColor = if (isSelected) {
        AppColors.primaryBlue
    } else {
        Color.Transparent
    }


    // The clip comes before the background, so the blue highlight gets rounded corners. The click
    // handler comes before the padding, so the whole rounded area, padding included, takes taps.
    // The two padding calls add up to 12dp on each side horizontally and 8dp vertically.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(backgroundColor)
            .clickable { onClick() }
            .padding(horizontal = 4.dp)
            .padding(horizontal = 8.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Row (
            modifier = Modifier
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically){

            // A 6dp circle in the platform's color links this row to its segment in the usage bar.
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .background(dotColor, CircleShape)
            )

            Spacer(modifier = Modifier.width(8.dp))

            // The image and its spacer appear only when imageResId is not null. Without an image,
            // the name sits right after the dot.
            platform.imageResId?.let { imageResId ->
                Image(
                    painter = painterResource(imageResId),
                    contentDescription = platform.systemNameFa,
                    modifier = Modifier.size(24.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
            }

            // Selection changes both the weight and the color of the text, and the size text below
            // uses the same switch so both texts stay consistent.
            Text(
                text = platform.systemNameFa,
                modifier = Modifier.padding(start = 4.dp),
                style = if (isSelected) appTypography().highlightText.copy(fontWeight = FontWeight.Bold)
                else appTypography().bodyText,
                color = if (isSelected) AppColors.primaryText
                else AppColors.secondaryText,
            )
        }

        Row(
            verticalAlignment = Alignment.CenterVertically
        ){
            // The row shows totalSize only through the imported formatting function and never
            // displays the raw value.
            Text(
                text = formatSizeFromString(platform.totalSize),
                style = if (isSelected) appTypography().highlightText.copy(fontWeight = FontWeight.Bold)
                else appTypography().bodyText,
                color = if (isSelected) AppColors.primaryText
                else AppColors.secondaryText,
            )

            // The null contentDescription makes accessibility services skip this decorative icon.
            Icon(
                painter = painterResource(R.drawable.ic_item_trailing),
                contentDescription = null,
                tint = AppColors.whiteColor,
            )
        }
    }
}
