/*
 * Shows the PS2 graphics settings screen: a spinner until the settings are ready, then a scrolling
 * list with a renderer choice (OpenGL or Vulkan) and three graphics-tier preset cards. Nothing
 * here stores the chosen renderer or tier. Both arrive as parameters, and taps only call
 * onRendererSelected or onTierSelected, so the highlight moves only after the caller updates its
 * state and recomposes with new values. The renderer buttons and the tier cards each keep a local
 * focus flag. It sets their colours when they are focused but not selected. Headings, notices and
 * chips are shared helpers.
 */
package app.gamemenu

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R
import retro.RetroDimens
import app.palette.AppFontFamily

/**
 * Builds the whole screen from its parameters. A null tier means no preset is chosen yet, and then
 * none of the three cards shows as selected.
 */
@Composable
fun Ps2OptimizationContent(
    isReady: Boolean,
    isVulkanSupported: Boolean,
    selectedRenderer: RendererType,
    tier: GraphicsTier?,
    onRendererSelected: (RendererType) -> Unit,
    onTierSelected: (GraphicsTier) -> Unit
) {
    if (!isReady) {
        // Settings are still loading
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = RetroPalette.primary)
        }
        // Returning here means the list, its headings and the callbacks are not composed at all
        // while isReady is false.
        return
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { Ps2OptimizationHeading(stringResource(id = R.string.ps2_optimization_title)) }
        item {
            Ps2OptimizationNotice(
                stringResource(id = R.string.ps2_optimization_subtitle),
                highlight = false
            )
        }
        item { Ps2OptimizationHeading(stringResource(id = R.string.ps2_optimization_renderer_heading)) }
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // OpenGL is always enabled. Vulkan's enabled flag follows isVulkanSupported. Both
                // use weight(1f), so they split the row evenly after the 10dp gap.
                Ps2RendererChoice(
                    label = "OpenGL",
                    selected = selectedRenderer == RendererType.OPEN_GL,
                    enabled = true,
                    modifier = Modifier.weight(1f),
                    onClick = { onRendererSelected(RendererType.OPEN_GL) }
                )
                Ps2RendererChoice(
                    label = "Vulkan",
                    selected = selectedRenderer == RendererType.VULKAN,
                    enabled = isVulkanSupported,
                    modifier = Modifier.weight(1f),
                    onClick = { onRendererSelected(RendererType.VULKAN) }
                )
            }
        }

        // The warning notice is added as a list item only when Vulkan is unsupported. highlight =
        // true gives it the warning icon and the warning-coloured border.
        if (!isVulkanSupported) {
            item {
                Ps2OptimizationNotice(
                    stringResource(id = R.string.ps2_optimization_vulkan_unavailable),
                    highlight = true
                )
            }
        }
        item {
            Ps2OptimizationNotice(
                stringResource(id = R.string.ps2_optimization_tier_description),
                highlight = false
            )
        }
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Ps2OptimizationHeading(stringResource(id = R.string.ps2_optimization_tier_heading))
                // No tier chosen yet
                if (tier == null) {
                    Ps2OptimizationChip(stringResource(id = R.string.ps2_optimization_tier_unset))
                }
            }
        }
        // Cards run from Medium to Low to Ultra low. Each card's selected flag is a plain equality
        // test against tier, so at most one card is marked.
        item {
            Ps2OptimizationPresetCard(
                title = stringResource(id = R.string.ps2_optimization_tier_medium_title),
                description = stringResource(id = R.string.ps2_optimization_tier_medium_description),
                selected = tier == GraphicsTier.MEDIUM,
                badge = null,
                onClick = { onTierSelected(GraphicsTier.MEDIUM) }
            )
        }
        item {
            Ps2OptimizationPresetCard(
                title = stringResource(id = R.string.ps2_optimization_tier_low_title),
                description = stringResource(id = R.string.ps2_optimization_tier_low_description),
                selected = tier == GraphicsTier.LOW,
                badge = null,
                onClick = { onTierSelected(GraphicsTier.LOW) }
            )
        }
        // Only the Ultra low card passes a badge, so only it shows the extra warning-coloured
        // line.
        item {
            Ps2OptimizationPresetCard(
                title = stringResource(id = R.string.ps2_optimization_tier_ultra_low_title),
                description = stringResource(id = R.string.ps2_optimization_tier_ultra_low_description),
                selected = tier == GraphicsTier.ULTRA_LOW,
                badge = stringResource(id = R.string.ps2_optimization_tier_ultra_low_warning),
                onClick = { onTierSelected(GraphicsTier.ULTRA_LOW) }
            )
        }
        // This spacer adds to the list's own spacing at the bottom: 12dp item gap + 6dp spacer +
        // 16dp content padding = 34dp below the last card.
        item { Spacer(modifier = Modifier.height(6.dp)) }
    }
}

/**
 * Shared heading style: titleMedium made bold and set in AppFontFamily.
 */
@Composable
internal fun Ps2OptimizationHeading(text: String) {
    Text(
        text = text,
        color = RetroPalette.textPrimary,
        style = MaterialTheme.typography.titleMedium.copy(
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily
        )
    )
}

/**
 * highlight picks both the icon and the accent colour: warning plus ic_warning when true,
 * accentLight plus ic_info when false.
 */
@Composable
internal fun Ps2OptimizationNotice(content: String, highlight: Boolean) {
    val accent = if (highlight) RetroPalette.warning else RetroPalette.accentLight
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(RetroPalette.surfaceRaised, RetroDimens.cardShape)
            .border(1.dp, accent.copy(alpha = 0.5f), RetroDimens.cardShape)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // contentDescription is null, so only the Text carries the notice's meaning.
        Icon(
            painter = painterResource(id = if (highlight) R.drawable.ic_warning else R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = accent
        )
        // weight(1f) gives the text all the width left after the 18dp icon and 10dp gap, so long
        // notices wrap instead of pushing the icon out.
        Text(
            text = content,
            modifier = Modifier.weight(1f),
            color = RetroPalette.textSecondary,
            style = MaterialTheme.typography.bodySmall.copy(fontFamily = AppFontFamily)
        )
    }
}

/**
 * Draws one renderer button. Selection and enablement come from the caller, and only focus is
 * tracked here.
 */
@Composable
private fun Ps2RendererChoice(
    label: String,
    selected: Boolean,
    enabled: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // Tracks focus so the choice can be highlighted when navigated to
    var focused by remember { mutableStateOf(false) }
    // Selected takes precedence over focused. A focused button that is already selected keeps the
    // selected tint.
    val background = if (selected) {
        RetroPalette.accent.copy(alpha = 0.22f)
    } else if (focused) {
        RetroPalette.surfaceRaised
    } else {
        RetroPalette.surface
    }
    // Uses the same precedence as the background: selected gives accentLight, focused gives
    // primary, and otherwise outline.
    val borderColor = if (selected) {
        RetroPalette.accentLight
    } else if (focused) {
        RetroPalette.primary
    } else {
        RetroPalette.outline
    }
    // The caller's modifier (the row weight) is applied first. onFocusChanged sits before
    // focusable so it reports that focus target's state. With enabled false, both clickable and
    // focusable are turned off, so a disabled button cannot be tapped or focused.
    Row(
        modifier = modifier
            .height(52.dp)
            .background(background, RetroDimens.buttonShape)
            .border(1.dp, borderColor, RetroDimens.buttonShape)
            .clickable(enabled = enabled, onClick = onClick)
            .onFocusChanged { focused = it.isFocused }
            .focusable(enabled = enabled)
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The check icon and its 8dp spacer appear only when selected, which shifts the centred
        // label to the right.
        if (selected) {
            Icon(
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = RetroPalette.primary
            )
            Spacer(modifier = Modifier.size(8.dp))
        }
        // Disabled wins over selected when picking the label colour. Otherwise selected gives
        // textPrimary and unselected gives textMuted.
        Text(
            text = label,
            color = if (!enabled) RetroPalette.textDisabled else if (selected) RetroPalette.textPrimary else RetroPalette.textMuted,
            style = MaterialTheme.typography.labelLarge.copy(
                fontWeight = FontWeight.Bold,
                fontFamily = AppFontFamily
            )
        )
    }
}

/**
 * Draws one tier preset card. Unlike the renderer buttons, it has no enabled flag and can always
 * be clicked and focused.
 */
@Composable
private fun Ps2OptimizationPresetCard(
    title: String,
    description: String,
    selected: Boolean,
    badge: String?,
    onClick: () -> Unit
) {
    // Tracks focus so the card can be highlighted when navigated to
    var focused by remember { mutableStateOf(false) }
    // Same order as the renderer buttons, selected then focused then outline, but the colours are
    // swapped: primary for selected and accentLight for focused.
    val borderColor = if (selected) {
        RetroPalette.primary
    } else if (focused) {
        RetroPalette.accentLight
    } else {
        RetroPalette.outline
    }
    // Background and border both use a 14dp rounded shape so their edges line up. A selected card
    // also gets a light primary tint at 0.12 alpha.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (selected) RetroPalette.primary.copy(alpha = 0.12f) else RetroPalette.surface,
                RoundedCornerShape(14.dp)
            )
            .border(1.dp, borderColor, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .onFocusChanged { focused = it.isFocused }
            .focusable()
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the title take the free width and wrap, which keeps the selected
            // chip pinned to the right edge.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = if (selected) RetroPalette.textSelected else RetroPalette.textPrimary,
                style = MaterialTheme.typography.titleSmall.copy(
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily
                )
            )
            // The "selected" chip is shown only on the card whose tier matches, alongside the
            // primary border.
            if (selected) {
                Ps2OptimizationChip(stringResource(id = R.string.ps2_optimization_tier_selected))
            }
        }
        Text(
            text = description,
            color = RetroPalette.textSecondary,
            style = MaterialTheme.typography.bodySmall.copy(fontFamily = AppFontFamily)
        )
        // When badge is null, the card is only title and description, with no empty line left
        // behind.
        if (badge != null) {
            Text(
                text = badge,
                color = RetroPalette.warning,
                style = MaterialTheme.typography.labelSmall.copy(fontFamily = AppFontFamily)
            )
        }
    }
}

/**
 * Small labelled pill used for both the "unset" tier marker and the "selected" card marker.
 */
@Composable
private fun Ps2OptimizationChip(text: String) {
    Box(
        modifier = Modifier
            .background(RetroPalette.surfaceRaised, RetroDimens.chipShape)
            .border(1.dp, RetroPalette.outlineVariant, RetroDimens.chipShape)
            .padding(horizontal = 9.dp, vertical = 5.dp)
    ) {
        // The chip text always uses accentLight on surfaceRaised, whatever the context it is shown
        // in.
        Text(
            text = text,
            color = RetroPalette.accentLight,
            style = MaterialTheme.typography.labelSmall.copy(fontFamily = AppFontFamily)
        )
    }
}
