/*
 * Renders one cell of a colour-option grid: a rounded tile with an "Aa" sample on the option's
 * colour above its one-line title, styled when selected. A click either runs a shared action or
 * reports the option's hex key. The class holds the list, the current key and both callbacks, and
 * its composable extension picks the item by grid index, which must be in range or the lookup
 * throws.
 */
package app.comments

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.border
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.copy
import app.palette.TypographyDefaults

private class GridItemContent(
    private val items: List<CommentBubbleColorOption>,
    private val selectedKey: String,
    private val highlighted: Boolean,
    private val onClick: () -> Unit,
    private val onItemClick: (String) -> Unit,
    private val enabled: Boolean,
) {
    @Composable
    fun LazyGridItemScope.invoke(index: Int) {
        val item = items[index]
        // Selection is an exact string match on hex, so options sharing a hex would all show as
        // selected.
        val selected = selectedKey == item.hex
        // Order matters: clip precedes background so the fill is rounded, and clickable precedes
        // padding so the 7dp inset stays part of the touch area.
        Column(
            modifier = Modifier.defaultMinSize(minWidth = 72.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(
                    if (selected) {
                        AppColors.primaryBlue.copy(alpha = 0.92f)
                    } else {
                        Color.Transparent
                    },
                )
                .border(
                    width = 1.dp,
                    color = if (selected) {
                        AppColors.darkText.copy(alpha = 0.72f)
                    } else {
                        AppColors.secondaryGreen.copy(alpha = 0.30f)
                    },
                    shape = RoundedCornerShape(10.dp),
                )
                .clickable(enabled = enabled) {
                    // With highlighted set, every cell runs the same onClick and no key is
                    // reported; otherwise the tapped option's hex goes to onItemClick. Nothing
                    // fires while enabled is false.
                    if (highlighted) onClick() else onItemClick(item.hex)
                }
                .padding(7.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier.size(54.dp, 34.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(item.color),
                contentAlignment = Alignment.Center,
            ) {
                // White bold text over item.color previews how text reads on that colour.
                Text(
                    text = "Aa",
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = AppTypography.titleTypography.copy(fontFamily = TypographyDefaults.largeStyles),
                )
            }
            // Cut to one line with an ellipsis so long titles don't grow the cell.
            Text(
                text = item.title,
                color = if (selected) AppColors.darkText else AppColors.primaryText,
                style = AppTypography.labelTypography.copy(fontFamily = TypographyDefaults.largeStyles),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
