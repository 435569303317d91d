/*
 * Builds the navigation-bar submenu panels in Compose. NavBarSubmenuPanel forces right-to-left
 * layout and draws an optional header and a divider, then shows the menu items either as a
 * one-per-row list that scrolls or through FixedTwoColumnMenu, which pairs items into half-width
 * cells. Each item is drawn by MenuItemRow, whose colors come from its destructive flag and
 * optional accent and content colors. ConsoleSwitcherPanel shows a spinner while its list is null
 * and otherwise a two-column grid of ConsoleCell, whose icon is found by name at runtime with a
 * fallback drawable.
 */
package app.navbar

import com.mellemex.uturn.app.R
import app.systems.GameSystem
import app.palette.AppColors
import app.palette.TypographyDefaults
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun NavBarSubmenuPanel(
    menu: NavBarMenu,
    onItemClick: (NavBarMenuItem) -> Unit
) {
    // Right-to-left applies to everything below, so Start alignment, start padding and Row child
    // order all begin at the right edge.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // The height is capped at 420dp, but only the ScrollableList layout gets a scroll
        // modifier. Because verticalScroll comes before padding, the padding sits inside the
        // scrolled content and moves with the items.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 420.dp)
                .then(
                    if (menu.layout == MenuLayout.ScrollableList) {
                        Modifier.verticalScroll(rememberScrollState())
                    } else {
                        Modifier
                    }
                )
                .padding(
                    start = 10.dp,
                    top = 14.dp,
                    end = 10.dp
                )
        ) {
            // The header is a ColumnScope lambda invoked on this Column, so its children stack in
            // the same column as the items.
            menu.header?.invoke(this)
            // A separating divider is drawn only when there is both a header and at least one
            // item. A header with an empty list therefore gets only the trailing divider.
            if (menu.header != null && menu.items.isNotEmpty()) {
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 8.dp),
                    color = AppColors.secondaryGreen.copy(alpha = 0.6f)
                )
            }
            when (menu.layout) {
                MenuLayout.ScrollableList -> menu.items.forEach { item ->
                    MenuItemRow(
                        item = item,
                        onClick = { onItemClick(item) }
                    )
                }
                MenuLayout.FixedTwoColumn -> FixedTwoColumnMenu(
                    items = menu.items,
                    onItemClick = onItemClick
                )
            }
            // The trailing divider is always drawn, even when there are no items and no header.
            HorizontalDivider(
                modifier = Modifier.padding(start = 6.dp, top = 8.dp, end = 6.dp),
                color = AppColors.secondaryGreen.copy(alpha = 0.6f)
            )
        }
    }
}

/**
 * Builds the drawable name from the "ics_" prefix plus GameSystem.iconKey(systemName) and resolves
 * it by name. The lookup is remembered per context and systemName, so it reruns only when one of
 * them changes.
 */
@Composable
fun rememberPlatformIconRes(systemName: String): Int? {
    val context = LocalContext.current
    return remember(context, systemName) {
        val resId = context.resources.getIdentifier(
            "ics_${GameSystem.iconKey(systemName)}",
            "drawable",
            context.packageName
        )
        // getIdentifier returns 0 when no resource matches, and that is mapped to null so callers
        // can pick a fallback.
        resId.takeIf { it != 0 }
    }
}

@Composable
fun ConsoleCell(
    info: ConsoleInfo,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The icon is looked up by the short name, not the full name.
    val iconRes = rememberPlatformIconRes(info.shortName)
    // Clipping comes before clickable, so the ripple stays inside the rounded shape. The 3dp
    // vertical padding comes before the clip and acts as outer spacing between cells.
    Row(
        modifier = modifier
            .padding(vertical = 3.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .background(AppColors.neutralGray.copy(alpha = 0.55f), RoundedCornerShape(16.dp))
            .padding(horizontal = 10.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When no icon matches, a fixed fallback drawable is used. The tint also tells the two
        // apart: found icons are white and the fallback is darkText.
        Icon(
            painter = painterResource(id = iconRes ?: R.drawable.z_sys_sms),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (iconRes != null) Color.White else AppColors.darkText
        )
        Column(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = info.fullName,
                color = AppColors.white,
                fontFamily = TypographyDefaults.largeStyles,
                fontSize = 12.sp,
                maxLines = 1
            )
            Text(
                text = info.shortName,
                color = AppColors.mutedText,
                fontFamily = TypographyDefaults.largeStyles,
                fontSize = 10.sp,
                maxLines = 1
            )
        }
    }
}

@Composable
fun ConsoleSwitcherPanel(
    consoles: List<ConsoleInfo>?,
    onConsoleClick: (ConsoleInfo) -> Unit
) {
    // A null list means the consoles are still loading. An empty list falls through and renders an
    // empty column.
    if (consoles == null) {
        // Loading state
        androidx.compose.foundation.layout.Box(
            contentAlignment = androidx.compose.ui.Alignment.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 24.dp)
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = AppColors.darkText,
                strokeWidth = 2.dp
            )
        }
        // The early return keeps the grid below from being composed while loading.
        return
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Consoles are grouped two per row. For example, five consoles give rows of 2, 2 and 1.
        consoles.chunked(2).forEach { pair ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top
            ) {
                pair.forEach { info ->
                    ConsoleCell(
                        info = info,
                        modifier = Modifier.weight(1f),
                        onClick = { onConsoleClick(info) }
                    )
                }
                // A weighted Spacer fills the missing second slot, so a lone last cell keeps half
                // width instead of stretching across the row.
                if (pair.size == 1) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
fun FixedTwoColumnMenu(
    items: List<NavBarMenuItem>,
    onItemClick: (NavBarMenuItem) -> Unit
) {
    // Walks the list greedily and puts two items side by side only when both have span 1.
    // Otherwise the current item gets a full-width row and the index moves by one. For example,
    // spans [1, 2, 1, 1, 1] give item0 alone (its neighbour has span 2), item1 alone, items 2 and
    // 3 paired, and item4 alone because nothing follows it.
    var index = 0
    while (index < items.size) {
        val first = items[index]
        val second = items.getOrNull(index + 1)
        // Any span other than 1, on either item, forces the first item onto its own full-width
        // row.
        val canPair = second != null && first.span == 1 && second.span == 1

        if (!canPair) {
            MenuItemRow(
                item = first,
                onClick = { onItemClick(first) }
            )
            index += 1
            continue
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            MenuItemRow(
                item = first,
                onClick = { onItemClick(first) },
                modifier = Modifier.weight(1f),
                compact = true
            )
            MenuItemRow(
                item = second,
                onClick = { onItemClick(second) },
                modifier = Modifier.weight(1f),
                compact = true
            )
        }
        // Both paired items are consumed, so the index advances by two.
        index += 2
    }
}

val highlightColor = Color(0xFFFF5C6C)

@Composable
fun MenuItemRow(
    item: NavBarMenuItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    compact: Boolean = false
) {
    // Accent priority is destructive highlight first, then the item's accentColor, then darkText.
    // The accent tints the icon, the icon badge and the non-compact border.
    val accent = when {
        item.destructive -> highlightColor
        item.accentColor != null -> item.accentColor
        else -> AppColors.darkText
    }
    // Label color follows the same order: destructive forces highlightColor, otherwise
    // contentColor is used, falling back to lightBlue.
    val content = if (item.destructive) highlightColor else (item.contentColor ?: AppColors.lightBlue)
    val shape = RoundedCornerShape(16.dp)
    // Compact cells all use the same secondaryGreen border whatever their accent. Destructive
    // items keep a faint highlight border even when compact.
    val borderColor = when {
        item.destructive -> highlightColor.copy(alpha = 0.28f)
        compact -> AppColors.secondaryGreen.copy(alpha = 0.78f)
        else -> accent.copy(alpha = 0.2f)
    }

    // A caller's modifier, such as the weight in paired rows, comes first. The 3dp outer padding
    // precedes the clip, and clickable comes after the border, so the ripple covers the bordered
    // shape but not the outer gap.
    Row(
        modifier = modifier
            .padding(vertical = 3.dp)
            .fillMaxWidth()
            .clip(shape)
            .background(AppColors.neutralGray.copy(alpha = if (compact) 0.52f else 0.68f), shape)
            .border(1.dp, borderColor, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = if (compact) 8.dp else 12.dp, vertical = if (compact) 9.dp else 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon sits in a circular badge filled with the accent, or the highlight for
        // destructive items, at a low alpha.
        Box(
            modifier = Modifier
                .size(if (compact) 30.dp else 34.dp)
                .background(
                    if (item.destructive) {
                        highlightColor.copy(alpha = 0.12f)
                    } else {
                        accent.copy(alpha = 0.1f)
                    },
                    CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = item.iconRes),
                contentDescription = item.label,
                modifier = Modifier.size(if (compact) 16.dp else 17.dp),
                tint = accent
            )
        }

        // The weighted text column takes all remaining width, so a long label or meta ellipsizes
        // instead of pushing the chevron out of the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = if (compact) 8.dp else 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.label,
                color = content,
                fontFamily = TypographyDefaults.largeStyles,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // Meta is an optional second line and is omitted entirely when null.
            item.meta?.let {
                Text(
                    text = it,
                    color = AppColors.mutedText,
                    fontFamily = TypographyDefaults.largeStyles,
                    fontSize = 10.5.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.padding(top = 2.dp)
                )
            }
        }

        // Only full-width rows show the chevron; compact paired cells drop it to save space.
        // Inside NavBarSubmenuPanel's right-to-left layout it ends up at the left edge.
        if (!compact) {
            Icon(
                painter = painterResource(id = R.drawable.ic_chevron),
                contentDescription = null,
                tint = AppColors.mutedText,
                modifier = Modifier.size(16.dp)
            )
        }
    }
}
