/*
 * Shows a grid of toggleable visual effects, each tied to a setting found by the effect's key,
 * with a header and a details dialog. GarranixEffectsGallery filters the catalog down to effects
 * whose setting is visible. It lays out one full-width header, then one card per effect, and sends
 * every toggle as a GameMenuAction.Mutate carrying the negated boolean as a string. Tapping a
 * card's info button stores that effect's id in local state, and a dialog stays open while that id
 * matches a catalog entry. This code never writes to the settings map; it only emits intents.
 */
package com.mellemex.uturn.app.mobile.feature.gamemenu

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import app.resources.AppConstants
import app.gamemenu.EffectCatalog
import app.gamemenu.GarranixEffectEntry
import app.gamemenu.SettingContentSource
import app.palette.AppColors
import app.palette.TypographyDefaults
import app.query2.ResourceIds

@Composable
internal fun GarranixEffectsGallery(
    settings: Map<String, SettingContentSource>,
    editBlocked: Boolean,
    onIntent: (GameMenuAction) -> Unit,
) {
    // Id of the effect whose details dialog is open, or null when no dialog is open. It lives only
    // in this composition, so it resets if the gallery leaves composition.
    var selectedEffectId by remember { mutableStateOf<String?>(null) }
    // Only effects whose backing setting is visible are shown.
    val bindable = remember(settings) {
        // This is recomputed only when the settings argument changes. An effect with no entry in
        // the map is dropped, because a null visible never equals true.
        EffectCatalog.effects.filter { settings[it.effectKey]?.visible == true }
    }
    // Adaptive(160.dp) fits as many columns of at least 160dp as the width allows. For example,
    // 400dp of width with 10dp spacing gives (400+10)/(160+10) ≈ 2.4, so two columns.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(160.dp),
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The header is emitted before the items, so it always occupies the first grid line.
        galleryHeader(settings, bindable, editBlocked, onIntent)
        // Effect ids serve as lazy-grid keys, so they must be unique within bindable.
        items(bindable, key = { it.id }) { effect ->
            val control = settings.getValue(effect.effectKey)
            // Only the string "true", in any letter case, reads as active; any other value reads
            // as off.
            val active = control.value.toBoolean()
            val allowed = control.enabled && !editBlocked
            // The toggle lambda sends the opposite of the current value, so "true" becomes
            // Mutate(id, "false"). The second lambda opens the details dialog.
            GarranixEffectCard(
                effect,
                active,
                allowed,
                { onIntent(GameMenuAction.Mutate(control.id, (!control.value.toBoolean()).toString())) },
                { selectedEffectId = effect.id },
            )
        }
    }
    // The lookup uses the full catalog rather than bindable, so an open dialog stays up even if
    // its effect drops out of the grid.
    val selectedEffect = EffectCatalog.effects.selectedEffect(selectedEffectId)
    if (selectedEffect != null) {
        // Turning off the platform default width lets the details content size itself.
        Dialog(
            onDismissRequest = { selectedEffectId = null },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            // The trailing lambda clears the selection, which closes the dialog the same way a
            // dismiss request does.
            showEffectDetails(selectedEffect, settings, editBlocked, onIntent) { selectedEffectId = null }
        }
    }
}

private fun LazyGridScope.galleryHeader(
    settings: Map<String, SettingContentSource>,
    bindable: List<GarranixEffectEntry>,
    editBlocked: Boolean,
    onIntent: (GameMenuAction) -> Unit,
) {
    // The header spans the full width of the grid.
    item(span = { GridItemSpan(maxLineSpan) }) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = stringResource(ResourceIds.effectsGalleryTitle),
                color = AppColors.lightBlue,
                fontFamily = TypographyDefaults.largeStyles,
            )
            Text(
                text = stringResource(ResourceIds.effectsGalleryHint),
                color = AppColors.mutedText,
                fontFamily = TypographyDefaults.largeStyles,
                style = MaterialTheme.typography.bodySmall,
            )
            // The post-processing row appears only when that setting exists. It reuses the same
            // negate-and-mutate pattern as the effect cards.
            settings["video.post_processing"]?.let { postProcessing ->
                RetroMenuRow(
                    MenuItem(
                        id = postProcessing.id,
                        label = stringResource(ResourceIds.postProcessingTitle),
                        iconRes = AppConstants.iconPostProcessing,
                        kind = MenuItem.MenuItemKind.Toggle,
                        enabled = postProcessing.enabled && !editBlocked,
                        onClick = {
                            onIntent(
                                GameMenuAction.Mutate(
                                    postProcessing.id,
                                    (!postProcessing.value.toBoolean()).toString(),
                                ),
                            )
                        },
                        descriptionRes = ResourceIds.postProcessingSummary,
                        checked = postProcessing.value.toBoolean(),
                    ),
                )
            }
            // Warn when none of the listed effects can currently be toggled.
            if (!bindable.any { settings[it.effectKey]?.enabled == true }) {
                // This warning also shows when bindable is empty, since any on an empty list is
                // false.
                Text(
                    text = stringResource(ResourceIds.noEffectsEnabledWarning),
                    color = AppColors.warningYellow,
                    fontFamily = TypographyDefaults.largeStyles,
                )
            }
            HorizontalDivider(color = AppColors.accentOrange)
        }
    }
}

@Composable
private fun effectCardLabel(effect: GarranixEffectEntry) {
    // The info icon's content description formats the effect's localized title into a longer
    // accessibility string.
    Icon(
        painter = painterResource(AppConstants.iconInfo),
        contentDescription = stringResource(ResourceIds.effectInfoDescription, stringResource(effect.title)),
        tint = AppColors.redTone,
    )
}

@Composable
private fun GarranixEffectCard(
    effect: GarranixEffectEntry,
    active: Boolean,
    enabled: Boolean,
    onToggle: () -> Unit,
    onOpen: () -> Unit,
) {
    Surface(
        shape = RoundedCornerShape(12.dp),
        color = AppColors.primaryBlue,
        border = BorderStroke(1.dp, if (active) AppColors.darkText else AppColors.secondaryGreen),
    ) {
        // Alpha applies to the whole column, so an inactive card's image and title row are both
        // dimmed to 45%.
        Column(modifier = Modifier.alpha(if (active) 1f else 0.45f)) {
            // Only the 4:3 preview area toggles the effect. Its click handler is switched off when
            // the setting is disabled or editing is blocked.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f / 3f)
                    .clickable(enabled = enabled, onClick = onToggle),
            ) {
                // Coil loads the preview from its URL and crops it to fill the 4:3 box.
                AsyncImage(
                    model = effect.previewUrl,
                    contentDescription = stringResource(effect.title),
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                if (active) {
                    Icon(
                        painter = painterResource(AppConstants.iconCheck),
                        contentDescription = stringResource(ResourceIds.effectActiveDescription),
                        tint = AppColors.darkText,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(8.dp)
                            .size(24.dp),
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is decorative, because the title beside it already names the effect.
                Icon(
                    painter = painterResource(effect.icon),
                    contentDescription = null,
                    tint = AppColors.redTone,
                    modifier = Modifier.size(18.dp),
                )
                // A weight of 1f lets the title take whatever width remains between the icon and
                // the info button. The title colour reflects whether the card can be toggled.
                Text(
                    text = stringResource(effect.title),
                    modifier = Modifier.weight(1f).padding(horizontal = 6.dp),
                    color = AppColors.whiteFor(enabled),
                    fontFamily = TypographyDefaults.largeStyles,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The info button has no enabled flag, so details can be opened even when toggling
                // is blocked.
                IconButton(onClick = onOpen) {
                    effectCardLabel(effect)
                }
            }
        }
    }
}

/**
 * Returns the first entry with a matching id, or null when none matches.
 */
private fun List<GarranixEffectEntry>.selectedEffect(selectedId: String?): GarranixEffectEntry? =
    firstOrNull { it.id == selectedId }
