/*
 * Builds the reusable Compose pieces of a settings screen: a scrolling page column, grouped
 * containers (a collapsible accordion or a card), rows for links, sliders and switches, and an
 * info icon that opens a popup. Most builders take a retroStyle flag that returns early into a
 * custom-drawn branch. Otherwise they hand off to the imported SettingsMenuLink, SettingsSlider
 * and SettingsSwitch with a transparent list-item container. Slider and switch rows keep no value
 * of their own: they read state.value to render and write it back on user input, so the caller's
 * ValueHolder holds the current setting. Retro rows track focus locally and animate their look
 * from it, gated by enabled.
 */
package app.ui.settings

import app.holder.ValueHolder
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.mellemex.uturn.app.R
import app.layout.bottomInsetPadding
import app.palette.AppColors
import app.palette.appFontFamily
import com.alorma.compose.settings.ui.SettingsMenuLink
import com.alorma.compose.settings.ui.SettingsSlider
import com.alorma.compose.settings.ui.SettingsSwitch
import kotlin.math.roundToInt

/**
 * Collapsible group: tapping the header flips a remembered open flag, which rotates the chevron
 * and shows or hides the content column. initiallyExpanded only seeds that flag on first
 * composition, because remember has no key, so later changes to the argument do nothing.
 * highlighted switches the border to primaryBlue and widens it from 1 dp to 2 dp.
 */
@Composable
fun settingsAccordionGroup(
    modifier: Modifier = Modifier,
    title: String,
    icon: Int? = null,
    initiallyExpanded: Boolean = false,
    highlighted: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {
    var open by remember { mutableStateOf(initiallyExpanded) }
    // 180 degrees turns the down chevron upside down while open, and it animates back to 0 over
    // the same 180 ms when closed.
    val chevron by animateFloatAsState(
        targetValue = if (open) 180f else 0f,
        animationSpec = tween(180),
        label = "accordionChevron",
    )
    // The border colour fades over 220 ms rather than snapping when highlighted changes.
    val highlight by animateColorAsState(
        targetValue = if (highlighted) AppColors.primaryBlue else AppColors.secondaryGreen,
        animationSpec = tween(220),
        label = "settingsAccordionHighlight",
    )
    Surface(color = Color.Transparent) {
        Column(modifier = modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp)) {
            // One shape is shared by the background, the border and the header clip, so all three
            // follow the same 16 dp corners.
            val shape = RoundedCornerShape(16.dp)
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.backgroundColor, shape)
                    .border(if (highlighted) 2.dp else 1.dp, highlight, shape),
            ) {
                // The header is clipped before clickable so the press ripple stays inside the
                // rounded corners. Padding comes after clickable, so the whole padded header is
                // the tap target.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(shape)
                        .clickable { open = !open }
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // icon is a drawable resource id. When it is null the tile is skipped and the
                    // title starts at the row's edge.
                    if (icon != null) {
                        Box(
                            modifier = Modifier
                                .size(34.dp)
                                .background(Color(0xFF1A2330), RoundedCornerShape(8.dp)),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                painter = painterResource(icon),
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                                tint = AppColors.primaryBlue,
                            )
                        }
                    }
                    // weight(1f) gives the title all leftover width, which pushes the chevron to
                    // the end of the row.
                    Text(
                        title,
                        modifier = Modifier.weight(1f),
                        color = AppColors.primaryText,
                        style = MaterialTheme.typography.labelLarge.copy(fontFamily = appFontFamily),
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_chevron_down),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp).rotate(chevron),
                        tint = AppColors.darkText,
                    )
                }
                // Content is composed only while open or during its exit animation, so any state
                // remembered inside it is dropped on collapse.
                AnimatedVisibility(visible = open) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp, end = 12.dp, bottom = 12.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        content()
                    }
                }
            }
        }
    }
}

/**
 * Picks one of three renderings in order: retroStyle wins over outlinedCard, and if neither is set
 * the library link is used.
 */
@Composable
fun settingsMenuLink(
    enabled: Boolean = true,
    icon: (@Composable () -> Unit)? = null,
    title: @Composable () -> Unit,
    subtitle: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    action: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
    outlinedCard: Boolean = false,
    retroStyle: Boolean = false,
) {
    // The early return stops the card or library link from also being composed under the retro
    // row.
    if (retroStyle) {
        retroSettingsRow(enabled, icon, title, subtitle, trailing, action, onClick)
        return
    }
    if (outlinedCard) {
        // The whole card is the click target, and it ignores taps while enabled is false.
        OutlinedCard(
            modifier = Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick),
            colors = CardDefaults.outlinedCardColors(containerColor = MaterialTheme.colorScheme.surface),
            elevation = CardDefaults.outlinedCardElevation(defaultElevation = 4.dp),
            border = CardDefaults.outlinedCardBorder(),
        ) {
            Column(
                modifier = Modifier.padding(16.dp).fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // The icon fills the card's width inside a 1:1 box, so a 300 dp wide card gets a
                // 300 dp square header.
                if (icon != null) {
                    // Icon slot shown as a square header image
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .aspectRatio(1f),
                        contentAlignment = Alignment.Center,
                    ) {
                        icon()
                    }
                    Spacer(Modifier.height(8.dp))
                }
                title()
                // Each spacer appears only with its slot, so a missing subtitle or action leaves
                // no empty gap.
                if (subtitle != null) {
                    Spacer(Modifier.height(4.dp))
                    subtitle()
                }
                if (action != null) {
                    Spacer(Modifier.height(8.dp))
                    action()
                }
            }
        }
    } else {
        // The transparent container lets whatever surface lies behind show through the row.
        SettingsMenuLink(
            title = title,
            enabled = enabled,
            icon = icon,
            subtitle = subtitle,
            action = action,
            colors = ListItemDefaults.colors(containerColor = Color.Transparent),
            onClick = onClick,
        )
    }
}

/**
 * Focus-aware row shared by retro links and switches. Every focus-driven target (background,
 * border colour and width, scale, icon tile) takes the focused look only when focused and enabled
 * are both true, so a disabled row never looks focused. The resting colours come from the
 * AppColors …For(enabled) helpers.
 */
@Composable
private fun retroSettingsRow(
    enabled: Boolean,
    icon: (@Composable () -> Unit)?,
    title: @Composable () -> Unit,
    subtitle: (@Composable () -> Unit)?,
    trailing: (@Composable () -> Unit)? = null,
    action: (@Composable () -> Unit)?,
    onClick: () -> Unit,
) {
    // Starts false and changes only through the row's onFocusChanged callback.
    var focused by remember { mutableStateOf(false) }
    val rowBackground by animateColorAsState(
        targetValue = if (focused && enabled) Color(0xFF04131C) else AppColors.primaryBlueFor(enabled),
        animationSpec = tween(140),
        label = "retroSettingsRowBg",
    )
    val rowBorder by animateColorAsState(
        targetValue = if (focused && enabled) AppColors.lightBlue else AppColors.secondaryGreenFor(enabled),
        animationSpec = tween(140),
        label = "retroSettingsRowBorder",
    )
    val rowBorderWidth by animateDpAsState(
        targetValue = if (focused && enabled) 2.dp else 1.dp,
        animationSpec = tween(140),
        label = "retroSettingsRowBorderWidth",
    )
    // A 1.015 scale on a 400 dp wide row adds about 6 dp, roughly 3 dp on each side.
    val rowScale by animateFloatAsState(
        targetValue = if (focused && enabled) 1.015f else 1f,
        animationSpec = tween(140),
        label = "retroSettingsRowScale",
    )
    val titleColor = AppColors.whiteFor(enabled)
    val subtitleColor = AppColors.lightBlueFor(enabled)
    // onFocusChanged sits before focusable so it sees that node's focus. scale comes before
    // background and border so both grow together. Padding is applied last, so the clickable area
    // includes it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged { focused = it.isFocused }
            .focusable(enabled = enabled)
            .scale(rowScale)
            .background(rowBackground, RoundedCornerShape(12.dp))
            .border(rowBorderWidth, rowBorder, RoundedCornerShape(12.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            // The icon tile's fill changes with focus, following the row background.
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .background(
                        Color(if (focused && enabled) 0xFF123040 else 0xFF1A2330),
                        RoundedCornerShape(8.dp),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                icon()
            }
        }
        // The weighted text column takes the remaining width, which keeps trailing and action at
        // the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            // Text inside the title slot that sets no style of its own picks up this colour and
            // font, so callers can pass a plain Text.
            ProvideTextStyle(
                MaterialTheme.typography.bodyLarge.copy(color = titleColor, fontFamily = appFontFamily),
            ) {
                title()
            }
            if (subtitle != null) {
                Spacer(Modifier.height(4.dp))
                ProvideTextStyle(
                    MaterialTheme.typography.labelMedium.copy(color = subtitleColor, fontFamily = appFontFamily),
                ) {
                    subtitle()
                }
            }
        }
        // trailing is placed before action, and both sit to the right of the text.
        if (trailing != null) {
            trailing()
        }
        if (action != null) {
            Box(contentAlignment = Alignment.Center) {
                action()
            }
        }
    }
}

/**
 * Start-aligned retro group heading in labelLarge and primaryText with 4 dp vertical padding, used
 * by the retro branch of cardSettingsGroup.
 */
@Composable
private fun retroSettingsGroupTitle(title: @Composable () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(vertical = 4.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        ProvideTextStyle(
            MaterialTheme.typography.labelLarge.copy(color = AppColors.primaryText, fontFamily = appFontFamily),
        ) {
            title()
        }
    }
}

/**
 * Scrolling column for a whole settings screen with 16 dp between children. The padding comes
 * after verticalScroll, so the bottom value from bottomInsetPadding(16.dp) scrolls with the
 * content instead of being a fixed margin.
 */
@Composable
fun settingsPage(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(top = 16.dp, bottom = bottomInsetPadding(16.dp)),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        content()
    }
}

/**
 * Integer setting on a float slider. state.value is converted to Float for display, and each
 * change is rounded back with roundToInt before it is written. steps counts the stops between the
 * ends, so with valueRange 0f..10f and steps 9 the slider snaps to 0, 1 … 10. With steps 0 the
 * drag is continuous, and a drag to 3.6 stores 4.
 */
@Composable
fun settingsSlider(
    modifier: Modifier = Modifier,
    state: ValueHolder<Int>,
    steps: Int,
    enabled: Boolean,
    valueRange: ClosedFloatingPointRange<Float>,
    title: @Composable () -> Unit,
    subtitle: @Composable () -> Unit = {},
    trailing: (@Composable () -> Unit)? = null,
    retroStyle: Boolean = false,
) {
    // The retro branch draws its own bordered card around title, subtitle and slider, then
    // returns.
    if (retroStyle) {
        val containerColor = AppColors.primaryBlueFor(enabled)
        val outlineColor = AppColors.secondaryGreenFor(enabled)
        val titleColor = AppColors.whiteFor(enabled)
        val subtitleColor = AppColors.lightBlueFor(enabled)
        val activeColor = AppColors.primaryBlue
        val inactiveColor = AppColors.neutralGray
        // Disabled parts keep the same hues at 40% alpha.
        val disabledActiveColor = activeColor.copy(alpha = 0.4f)
        val disabledInactiveColor = inactiveColor.copy(alpha = 0.4f)
        val shape = RoundedCornerShape(12.dp)
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(containerColor, shape)
                .border(1.dp, outlineColor, shape)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // The weighted box around the title pushes trailing to the end of the header row.
            Row(verticalAlignment = Alignment.CenterVertically) {
                ProvideTextStyle(
                    MaterialTheme.typography.bodyLarge.copy(color = titleColor, fontFamily = appFontFamily),
                ) {
                    Box(modifier = Modifier.weight(1f)) {
                        title()
                    }
                }
                if (trailing != null) {
                    trailing()
                }
            }
            ProvideTextStyle(
                MaterialTheme.typography.labelMedium.copy(color = subtitleColor, fontFamily = appFontFamily),
            ) {
                subtitle()
            }
            // onValueChange writes on every drag update, so the holder sees intermediate values,
            // not only the final one.
            Slider(
                value = state.value.toFloat(),
                onValueChange = { state.value = it.roundToInt() },
                enabled = enabled,
                valueRange = valueRange,
                steps = steps,
                colors = SliderDefaults.colors(
                    thumbColor = activeColor,
                    activeTrackColor = activeColor,
                    activeTickColor = activeColor,
                    inactiveTrackColor = inactiveColor,
                    inactiveTickColor = inactiveColor,
                    disabledThumbColor = disabledActiveColor,
                    disabledActiveTrackColor = disabledActiveColor,
                    disabledActiveTickColor = disabledActiveColor,
                    disabledInactiveTrackColor = disabledInactiveColor,
                    disabledInactiveTickColor = disabledInactiveColor,
                ),
            )
        }
        return
    }
    val defaultColors = ListItemDefaults.colors()
    // Result is not used
    val disabledColors = ListItemDefaults.colors(
        headlineColor = defaultColors.headlineColor,
        leadingIconColor = defaultColors.leadingIconColor,
        trailingIconColor = defaultColors.trailingIconColor,
        supportingColor = defaultColors.supportingTextColor.copy(alpha = 0.3f),
    )
    // Outside retro style the library slider is used, with the same round-to-Int write-back.
    SettingsSlider(
        title = title,
        value = state.value.toFloat(),
        modifier = modifier,
        subtitle = subtitle,
        enabled = enabled,
        valueRange = valueRange,
        steps = steps,
        colors = ListItemDefaults.colors(containerColor = Color.Transparent),
        onValueChange = { state.value = it.roundToInt() },
    )
}

/**
 * Boolean setting backed by state.value. In both branches the new value is written to state before
 * onCheckedChange is called with it, so the callback sees the holder already updated.
 */
@Composable
fun settingsSwitch(
    enabled: Boolean = true,
    state: ValueHolder<Boolean>,
    icon: (@Composable () -> Unit)? = null,
    title: @Composable () -> Unit,
    subtitle: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    retroStyle: Boolean = false,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    if (retroStyle) {
        // The retro indicator is only a drawing. Tapping anywhere on the row flips the value, and
        // a disabled row ignores taps through its clickable.
        retroSettingsRow(
            enabled = enabled,
            icon = icon,
            title = title,
            subtitle = subtitle,
            trailing = trailing,
            action = { retroToggleIndicator(state.value, enabled) },
            onClick = {
                val checked = !state.value
                state.value = checked
                onCheckedChange(checked)
            },
        )
    } else {
        // The library switch passes the new checked value, which is stored and then forwarded.
        SettingsSwitch(
            state = state.value,
            title = title,
            enabled = enabled,
            icon = icon,
            subtitle = subtitle,
            colors = ListItemDefaults.colors(containerColor = Color.Transparent),
            onCheckedChange = {
                state.value = it
                onCheckedChange(it)
            },
        )
    }
}

/**
 * Info icon button that shows a popup holding text. The popup is aligned TopEnd and offset by
 * IntOffset(0, 44), which is in pixels, not dp, so the drop below the anchor looks smaller on
 * denser screens.
 */
@Composable
fun settingsInfoBubble(text: String, color: Color = AppColors.secondaryText) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        IconButton(onClick = { expanded = true }, modifier = Modifier.size(28.dp)) {
            Icon(
                painter = painterResource(R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = color,
            )
        }
        // The popup is composed only while expanded, and its dismiss callback is the only place
        // that clears the flag.
        if (expanded) {
            settingsInfoPopup(
                text = text,
                alignment = Alignment.TopEnd,
                offset = IntOffset(0, 44),
                onDismissRequest = { expanded = false },
            )
        }
    }
}

/**
 * Bordered text popup. With focusable = true it takes focus, and back presses or taps outside call
 * onDismissRequest. Nothing here hides it, so the caller must stop composing it inside that
 * callback.
 */
@Composable
fun settingsInfoPopup(
    text: String,
    onDismissRequest: () -> Unit,
    alignment: Alignment = Alignment.Center,
    offset: IntOffset = IntOffset.Zero,
) {
    Popup(
        alignment = alignment,
        offset = offset,
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(focusable = true),
    ) {
        // Width is capped at 280 dp, so longer text wraps onto more lines.
        Box(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .background(AppColors.backgroundColor, RoundedCornerShape(12.dp))
                .border(1.dp, AppColors.neutralGray, RoundedCornerShape(12.dp))
                .padding(12.dp),
        ) {
            Text(
                text,
                color = AppColors.darkText,
                style = MaterialTheme.typography.bodySmall.copy(fontFamily = appFontFamily),
            )
        }
    }
}

/**
 * Groups rows under an optional title. Retro style draws its own bordered column with 8 dp between
 * children and the retro heading. Otherwise an OutlinedCard on a default Surface holds the small
 * primary-coloured title. Both branches add 16 dp side padding around the group.
 */
@Composable
fun cardSettingsGroup(
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    retroStyle: Boolean = false,
    content: @Composable ColumnScope.() -> Unit,
) {
    if (retroStyle) {
        Surface(color = Color.Transparent) {
            Column(modifier = modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp)) {
                val shape = RoundedCornerShape(16.dp)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColors.backgroundColor, shape)
                        .border(1.dp, AppColors.secondaryGreen, shape)
                        .padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    if (title != null) {
                        retroSettingsGroupTitle(title)
                    }
                    content()
                }
            }
        }
        return
    }
    // Unlike the transparent retro Surface, a default Surface paints the theme surface colour
    // behind the card.
    Surface {
        Column(modifier = modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp)) {
            OutlinedCard {
                if (title != null) {
                    settingsGroupTitleSmall(title)
                }
                content()
            }
        }
    }
}

/**
 * Non-retro group heading: 16 dp padding on every side, with the theme's primary colour and the
 * app font applied to the title slot.
 */
@Composable
private fun settingsGroupTitleSmall(title: @Composable () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(16.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        val titleColor = MaterialTheme.colorScheme.primary
        ProvideTextStyle(
            MaterialTheme.typography.labelLarge.copy(color = titleColor, fontFamily = appFontFamily),
        ) {
            title()
        }
    }
}

/**
 * Switch drawing: a 42 x 24 dp pill with a 20 dp circle inside. The circle's start padding moves
 * between 2 dp (off) and 20 dp (on); 20 + 20 = 40 dp leaves 2 dp on the right, matching the 2 dp
 * on the left when off.
 */
@Composable
private fun retroToggleIndicator(checked: Boolean, enabled: Boolean) {
    val track by animateColorAsState(
        targetValue = when {
            !enabled -> AppColors.neutralGray.copy(alpha = 0.4f)
            checked -> AppColors.primaryBlue.copy(alpha = 0.35f)
            else -> AppColors.neutralGray
        },
        animationSpec = tween(140),
        label = "retroToggleTrack",
    )
    val thumb by animateColorAsState(
        targetValue = if (checked && enabled) AppColors.primaryBlue else AppColors.whiteColor,
        animationSpec = tween(140),
        label = "retroToggleThumb",
    )
    val outline by animateColorAsState(
        targetValue = if (checked && enabled) AppColors.primaryBlue else AppColors.neutralGray,
        animationSpec = tween(140),
        label = "retroToggleBorder",
    )
    // The offset follows only checked, so a disabled switch still shows its on or off position.
    val thumbOffset by animateDpAsState(
        targetValue = if (checked) 20.dp else 2.dp,
        animationSpec = tween(140),
        label = "retroToggleThumbOffset",
    )
    Box(
        modifier = Modifier
            .size(width = 42.dp, height = 24.dp)
            .background(track, RoundedCornerShape(50))
            .border(1.dp, outline, RoundedCornerShape(50)),
    ) {
        Box(
            modifier = Modifier
                .padding(start = thumbOffset)
                .align(Alignment.CenterStart)
                .size(20.dp)
                .background(thumb, CircleShape),
        )
    }
}
