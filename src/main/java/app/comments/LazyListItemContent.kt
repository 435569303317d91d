/*
 * Draws one entry of a lazy list of media collections as a rounded 38dp-high chip. It shows the
 * collection's hero image when there is one, otherwise its first letter, and uses selected styling
 * when the id matches selectedKey. A tap always reports the collection's id.
 */
package app.comments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.copy
import app.palette.TypographyDefaults
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel.RomCommentMediaCollection

internal class LazyListItemContent(
    private val items: List<RomCommentMediaCollection>,
    private val selectedKey: String,
    private val onItemClick: (String) -> Unit,
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        // Ids are compared exactly, so a key that matches no item leaves every chip unselected.
        val selected = item.id == selectedKey
        Box(
            modifier = Modifier.height(38.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(
                    if (selected) {
                        AppColors.primaryBlue.copy(alpha = 0.95f)
                    } else {
                        Color.Transparent
                    },
                )
                .border(
                    width = 1.dp,
                    color = if (selected) {
                        AppColors.darkText.copy(alpha = 0.55f)
                    } else {
                        AppColors.secondaryGreen.copy(alpha = 0.35f)
                    },
                    shape = RoundedCornerShape(12.dp),
                )
                .clickable(enabled = true) {
                    onItemClick(item.id)
                }
                .padding(5.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Copying hero into a local val lets the null check smart-cast it for both uses below.
            val hero = item.hero
            if (hero != null) {
                StickerImage(
                    source = hero,
                    model = resolveAssetSource(hero),
                    modifier = Modifier.fillMaxWidth(),
                )
            } else {
                // Fallback label is the name's first character, or "?" when that is blank: "Cats"
                // gives "C", while "" and " x" both give "?".
                Text(
                    text = item.name.take(1).ifBlank { "?" },
                    color = if (selected) AppColors.darkText else AppColors.primaryText,
                    fontWeight = FontWeight.Bold,
                    style = AppTypography.titleTypography.copy(fontFamily = TypographyDefaults.largeStyles),
                )
            }
        }
    }
}
