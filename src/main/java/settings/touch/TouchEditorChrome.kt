/*
 * Provides the shared visual pieces of a touch-control editor screen: a compact icon button, a
 * short vertical divider, a modifier that draws a top rule, a scrollable action-list dialog and a
 * command toolbar. The toolbar is built from the icon button and divider and uses the top-rule
 * modifier to set off an optional extra row beneath its main row. The dialog reads each action's
 * icon, label, optional description, accent color and click handler, and is rendered entirely
 * right-to-left. The toolbar's main row is forced left-to-right, so its button order is fixed no
 * matter what direction surrounds it. Every callback is passed straight to its button; no state is
 * held here beyond the dialog list's scroll position.
 */
package settings.touch

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.AppIcons
import app.palette.AppColors
import app.palette.appFontFamily
import app.strings.AppStrings
import app.ui.settings.retroDialogTitle
import app.ui.settings.RetroSettingsDialog

/**
 * Draws a 38dp rounded icon button. Selection swaps the background and the icon color, and
 * disabling dims the chosen color. The optional label appears as a tiny badge over the icon's
 * bottom-end corner.
 */
@Composable
internal fun TouchEditorIconButton(
    iconRes: Int,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    label: String? = null,
    tint: Color = Color(0xFFCDD6E0),
) {
    // Selection only fills the background; unselected buttons stay transparent so the toolbar
    // surface shows through.
    val containerColor = when {
        selected -> Color(0xFF24483F)
        else -> Color.Transparent
    }
    // When selected, the fixed teal color overrides the caller's tint, so a custom tint is seen
    // only on unselected buttons.
    val contentColor = when {
        selected -> Color(0xFF7FF0D8)
        else -> tint
    }
    IconButton(
        onClick = onClick,
        modifier = modifier
            .size(38.dp)
            .background(containerColor, RoundedCornerShape(11.dp)),
        enabled = enabled,
    ) {
        Box(contentAlignment = Alignment.Center) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = contentDescription,
                modifier = Modifier.size(19.dp),
                tint = when {
                    // The 0.28 alpha is applied on top of whichever color was picked, so a
                    // disabled selected button keeps its filled background but shows a faded teal
                    // icon.
                    enabled -> contentColor
                    else -> contentColor.copy(alpha = 0.28f)
                },
            )
            // The label shares the icon's Box and is aligned to its bottom-end, so it overlaps the
            // icon instead of taking extra space. An 8sp font with an equal line height keeps the
            // badge inside the 38dp button.
            label?.let {
                Text(
                    it,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .background(
                            Color(0xE6111822),
                            RoundedCornerShape(4.dp),
                        )
                        .padding(horizontal = 2.dp, vertical = 1.dp),
                    color = Color.White,
                    fontSize = 8.sp,
                    fontFamily = appFontFamily,
                    lineHeight = 8.sp,
                )
            }
        }
    }
}

@Composable
internal fun TouchEditorVerticalSeparator() {
    // The 1dp line plus 3dp padding on each side takes 7dp of row width and stands 22dp tall.
    Box(
        modifier = Modifier
            .padding(horizontal = 3.dp)
            .width(1.dp)
            .height(22.dp)
            .background(Color.White.copy(alpha = 0.1f))
    )
}

// Draws a thin line along the top edge.
internal fun Modifier.withSeparatorLine(): Modifier = drawBehind {
    // Drawn in drawBehind, so the line takes no layout space and sits behind the content. It spans
    // the full measured width at y = 0. In the toolbar it is applied before padding(top), so it
    // marks the top of the padded area.
    drawLine(
        color = Color.White.copy(alpha = 0.1f),
        start = Offset.Zero,
        end = Offset(size.width, 0f),
        strokeWidth = 1.dp.toPx(),
    )
}

/**
 * Shows a titled list of tappable actions with a cancel button. Both the cancel button and an
 * outside dismiss request call onDismiss.
 */
@Composable
internal fun TouchEditorActionDialog(
    title: String?,
    subtitle: String? = null,
    description: String? = null,
    actions: List<TouchEditorDialogAction>,
    cancelLabel: String,
    onDismiss: () -> Unit,
) {
    val configuration = LocalConfiguration.current
    // Reserves 200dp for the chrome when there is a title and 150dp when there is none, then
    // clamps the result. For example, a 640dp screen with a title gives 440, which is clamped to
    // 420. A 300dp screen with a title gives 100, which is raised to 104. A 500dp screen without a
    // title gives 350.
    val maxContentHeight = (configuration.screenHeightDp - if (title == null) 150 else 200)
        .coerceIn(104, 420)
        .dp

    // Everything inside lays out right-to-left. In each action row the icon therefore sits at the
    // right edge with the text to its left. Alignment.End for the cancel button resolves to the
    // left edge.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        RetroSettingsDialog(
            title = title?.let { { retroDialogTitle(it) } },
            onDismissRequest = onDismiss,
            content = {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Subtitle and description are each drawn only when non-null. Their explicit
                    // TextAlign.Right is absolute, so it matches the RTL layout.
                    subtitle?.let {
                        Text(
                            it,
                            modifier = Modifier.fillMaxWidth(),
                            color = AppColors.lightBlue,
                            textAlign = TextAlign.Right,
                            style = MaterialTheme.typography.bodyMedium.copy(fontFamily = appFontFamily),
                        )
                    }
                    description?.let {
                        Text(
                            it,
                            modifier = Modifier.fillMaxWidth(),
                            color = Color(0xFFE28B91),
                            textAlign = TextAlign.Right,
                            style = MaterialTheme.typography.bodySmall.copy(fontFamily = appFontFamily),
                        )
                    }
                    // Background and border come before verticalScroll in the chain, so they frame
                    // the visible area and stay put while the items scroll inside it. The height
                    // cap makes the list scroll once the items exceed maxContentHeight.
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(max = maxContentHeight)
                            .background(Color(0xFF0F141D), RoundedCornerShape(13.dp))
                            .border(1.dp, Color(0xFF2A3445), RoundedCornerShape(13.dp))
                            .verticalScroll(rememberScrollState()),
                    ) {
                        // A divider is drawn before every item except the first, so n actions give
                        // n - 1 dividers. An empty list leaves an empty bordered box.
                        actions
                            .forEachIndexed { index, action ->
                                if (index > 0) {
                                    HorizontalDivider(
                                        modifier = Modifier.padding(horizontal = 12.dp),
                                        color = Color.White.copy(alpha = 0.08f),
                                    )
                                }
                                // Surface with onClick makes the whole row the tap target. Its
                                // contentColor is set to the accent, so any content without its
                                // own color inherits it.
                                Surface(
                                    onClick = action.onClick,
                                    modifier = Modifier.fillMaxWidth(),
                                    color = Color.Transparent,
                                    contentColor = action.accentColor,
                                ) {
                                    Row(
                                        Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 13.dp, vertical = 11.dp),
                                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // The icon has no content description; the label text in
                                        // the same row names the action.
                                        Icon(
                                            painter = painterResource(action.iconRes),
                                            contentDescription = null,
                                            modifier = Modifier.size(19.dp),
                                            tint = action.accentColor,
                                        )
                                        // weight(1f) gives the text column all the width left
                                        // after the icon and spacing. Long labels wrap there
                                        // instead of pushing the icon out of the row.
                                        Column(Modifier.weight(1f)) {
                                            Text(
                                                action.label,
                                                modifier = Modifier.fillMaxWidth(),
                                                color = action.accentColor,
                                                textAlign = TextAlign.Right,
                                                style = MaterialTheme.typography.labelLarge.copy(fontFamily = appFontFamily),
                                            )
                                            action.description?.let {
                                                Text(
                                                    it,
                                                    modifier = Modifier.fillMaxWidth(),
                                                    color = AppColors.lightBlue.copy(alpha = 0.68f),
                                                    textAlign = TextAlign.Right,
                                                    style = MaterialTheme.typography.bodySmall.copy(fontFamily = appFontFamily),
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                    }
                    // This button runs the same onDismiss as onDismissRequest, so cancelling and
                    // dismissing cannot diverge.
                    TextButton(
                        onClick = onDismiss,
                        modifier = Modifier.align(Alignment.End),
                    ) {
                        Icon(
                            painterResource(AppIcons.cancel),
                            null,
                            Modifier.size(16.dp),
                            tint = Color(0xFFE28B91),
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(
                            cancelLabel,
                            color = Color(0xFFE28B91),
                            style = MaterialTheme.typography.labelLarge.copy(fontFamily = appFontFamily),
                        )
                    }
                }
            },
        )
    }
}

/**
 * Draws a fixed 224dp floating bar with cancel, undo/redo and done. An optional caller row goes
 * below it.
 */
@Composable
internal fun TouchEditorCommandToolbar(
    modifier: Modifier = Modifier,
    canUndo: Boolean,
    canRedo: Boolean,
    onCancel: () -> Unit,
    onUndo: () -> Unit,
    onRedo: () -> Unit,
    onDone: () -> Unit,
    extra: (@Composable RowScope.() -> Unit)? = null,
) {
    Surface(
        modifier = modifier.width(224.dp),
        shape = RoundedCornerShape(16.dp),
        color = Color(0xE60F141D),
        tonalElevation = 2.dp,
    ) {
        // The border is applied before padding, so it follows the Surface's outer 16dp shape and
        // the buttons sit inside it.
        Column(
            modifier = Modifier
                .border(1.dp, Color(0xFF2A3445), RoundedCornerShape(16.dp))
                .padding(horizontal = 7.dp, vertical = 5.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Forced left-to-right so cancel stays on the left, done on the right and undo before
            // redo, even inside an RTL screen.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {

                    TouchEditorIconButton(
                        iconRes = AppIcons.cancel,
                        contentDescription = stringResource(AppStrings.cancel),
                        onClick = onCancel,
                        tint = Color(0xFFE28B91),
                    )
                    // This spacer and its mirror after the second separator split the leftover
                    // width equally, so the undo/redo group stays centered between cancel and
                    // done.
                    Spacer(Modifier.weight(1f))
                    TouchEditorVerticalSeparator()

                    Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                        // canUndo and canRedo flow into enabled. A disabled button is dimmed by
                        // TouchEditorIconButton, and IconButton ignores its clicks.
                        TouchEditorIconButton(
                            iconRes = AppIcons.undo,
                            contentDescription = stringResource(AppStrings.undo),
                            onClick = onUndo,
                            enabled = canUndo,
                        )
                        TouchEditorIconButton(
                            iconRes = AppIcons.redo,
                            contentDescription = stringResource(AppStrings.redo),
                            onClick = onRedo,
                            enabled = canRedo,
                        )
                    }
                    TouchEditorVerticalSeparator()
                    Spacer(Modifier.weight(1f))

                    TouchEditorIconButton(
                        iconRes = AppIcons.done,
                        contentDescription = stringResource(AppStrings.done),
                        onClick = onDone,
                        tint = Color(0xFF44E3C1),
                    )
                }
            }
            // The extra row exists only when a slot is supplied, so a toolbar without one is just
            // the single button row. Unlike the button row above, it lays out right-to-left.
            if (extra != null) {
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    // The top line is drawn before the padding is applied, so the extra content
                    // sits 5dp below the rule.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .withSeparatorLine()
                            .padding(top = 5.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The slot runs in RowScope, so callers can use weight and vertical
                        // alignment on their own items.
                        extra()
                    }
                }
            }
        }
    }
}
