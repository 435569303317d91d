/*
 * Composable dialogs for a touch-control editor: an opacity picker, plus two action-list dialogs
 * built on TouchEditorActionDialog. The opacity dialog does not hold the current value. The caller
 * holds it, receives every slider move through onValueChange and passes the new value back in. The
 * dialog remembers only the value it opened with, so it can push that value back before closing on
 * dismiss or cancel. Confirm instead hands the current value to onConfirm. The reset and
 * save-scope dialogs map flags and callbacks to an ordered list of actions that share one cancel
 * label.
 */
package app.gamemenu

import app.palette.TypographyDefaults
import app.query2.ResourceIds
import app.ui.settings.RetroDialogConfirm
import app.ui.settings.RetroDialogOutlineButton
import app.ui.settings.RetroSettingsDialog
import app.resources.AppConstants
import settings.touch.TouchEditorActionDialog
import settings.touch.TouchEditorDialogAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * GARRANIX 觸控編輯器使用的 dialog：透明度滑桿、重置、儲存範圍。
 */

@Composable
fun GarranixOpacityDialog(
    value: Int,
    onValueChange: (Int) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: (Int) -> Unit,
) {
    // Captured once, on first composition, so later slider updates to value do not move it.
    // Dismiss and cancel use this opening value.
    val initialValue = remember { value }
    // Forcing right-to-left direction mirrors every Row below: the first child is laid out at the
    // right edge, so the label takes the right side and the percentage sits at the far left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        RetroSettingsDialog(
            onDismissRequest = { confirmAndDismiss(onValueChange, initialValue, onDismiss) },
            title = null,
            content = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) lets the label take all the width the percentage text does
                        // not need, and TextAlign.Right keeps its text against the right edge
                        // under RTL.
                        Text(
                            text = stringResource(ResourceIds.opacityLabel),
                            modifier = Modifier.weight(1f),
                            textAlign = TextAlign.Right,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontFamily = TypographyDefaults.largeStyles,
                            ),
                        )
                        // Shows the value as passed in, so 42 renders as 42%, and it changes only
                        // when the caller recomposes with a new value.
                        Text(
                            text = "$value%",
                            color = Color(0xFF7FF0D8),
                            style = MaterialTheme.typography.labelLarge.copy(
                                fontFamily = TypographyDefaults.largeStyles,
                            ),
                        )
                    }
                    // A range of 0 to 100 with 99 steps gives 101 stops, one per whole percent.
                    // The float is still rounded, so 42.6 becomes 43. The thumb moves only if the
                    // caller feeds the new value back in.
                    Slider(
                        value = value.toFloat(),
                        onValueChange = { notifyValueChange(onValueChange, it.roundToInt()) },
                        modifier = Modifier.fillMaxWidth(),
                        valueRange = 0f..100f,
                        steps = 99,
                        colors = garranixEditorSliderColors(),
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Under RTL this first button appears to the right of cancel. Its handler
                        // calls neither onValueChange nor onDismiss.
                        RetroDialogConfirm(
                            text = stringResource(ResourceIds.confirmLabel),
                            // 回傳目前選取的值
                            onClick = { onConfirm(value) },
                        )
                        // Cancel reports initialValue through onValueChange before onDismiss,
                        // which undoes any live slider changes the caller already applied.
                        RetroDialogOutlineButton(
                            text = stringResource(ResourceIds.cancelLabel),
                            onClick = { saveAndDismiss({ onValueChange(initialValue) }, value, onDismiss) },
                        )
                    }
                }
            },
        )
    }
}

// 還原為開啟 dialog 時的值後關閉
private fun confirmAndDismiss(onValueChange: (Int) -> Unit, value: Int, onDismiss: () -> Unit) {
    onValueChange(value)
    onDismiss()
}

/**
 * Plain pass-through that the slider uses, so each drag update reaches the caller as a rounded
 * Int.
 */
internal fun notifyValueChange(onValueChange: (Int) -> Unit, value: Int) {
    onValueChange(value)
}

/**
 * Runs onSave strictly before onDismiss; cancel uses it to push initialValue back before closing.
 */
private fun saveAndDismiss(onSave: () -> Unit, value: Int, onDismiss: () -> Unit) {
    onSave()
    onDismiss()
}

/**
 * 重置 dialog：依 [showGlobalProfile] 決定 action 集合。
 * - true：額外顯示說明文字，並提供 [onUseGlobalProfile] action。
 * - 一律提供 [onRestoreDefaults] action。
 */
@Composable
fun GarranixResetDialog(
    showGlobalProfile: Boolean,
    subtitle: String?,
    onUseGlobalProfile: () -> Unit,
    onRestoreDefaults: () -> Unit,
    onDismiss: () -> Unit,
) {
    TouchEditorActionDialog(
        title = stringResource(ResourceIds.resetTitle),
        description = if (showGlobalProfile) stringResource(ResourceIds.resetDescription) else null,
        subtitle = subtitle,
        actions = buildList {
            // The global-profile action is added first, so the dialog lists two actions when
            // showGlobalProfile is true and only restore-defaults when it is false.
            if (showGlobalProfile) {
                add(
                    TouchEditorDialogAction(
                        iconRes = AppConstants.iconGlobal,
                        label = stringResource(ResourceIds.useGlobalProfileTitle),
                        description = stringResource(ResourceIds.useGlobalProfileDescription),
                        accentColor = Color(0xFF7FF0D8),
                        onClick = onUseGlobalProfile,
                    )
                )
            }
            add(
                TouchEditorDialogAction(
                    iconRes = AppConstants.iconRestore,
                    label = stringResource(ResourceIds.restoreDefaultsTitle),
                    description = stringResource(ResourceIds.restoreDefaultsDescription),
                    onClick = onRestoreDefaults,
                )
            )
        },
        cancelLabel = stringResource(ResourceIds.cancelLabel),
        onDismiss = onDismiss,
    )
}

/**
 * 儲存範圍選擇 dialog：提供「僅此遊戲」與「該主機所有遊戲」兩個 scope。
 */
@Composable
fun GarranixSaveScopeDialog(
    consoleNameFa: String,
    subtitle: String?,
    onSaveForGame: () -> Unit,
    onSaveForAllGames: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Both scopes are always offered, in this order. consoleNameFa is passed as the format
    // argument of the all-games description.
    TouchEditorActionDialog(
        title = stringResource(ResourceIds.saveScopeTitle),
        description = stringResource(ResourceIds.saveScopeDescription),
        subtitle = subtitle,
        actions = listOf(
            TouchEditorDialogAction(
                iconRes = AppConstants.iconSaveGame,
                label = stringResource(ResourceIds.saveForGameTitle),
                description = stringResource(ResourceIds.saveForGameDescription),
                accentColor = Color(0xFF7FF0D8),
                onClick = onSaveForGame,
            ),
            TouchEditorDialogAction(
                iconRes = AppConstants.iconGlobal,
                label = stringResource(ResourceIds.saveForAllGamesTitle),
                description = stringResource(ResourceIds.saveForAllGamesDescription, consoleNameFa),
                onClick = onSaveForAllGames,
            ),
        ),
        cancelLabel = stringResource(ResourceIds.cancelLabel),
        onDismiss = onDismiss,
    )
}

/**
 * Tick colors are transparent, so the 99 step marks of the opacity slider are not drawn and only
 * the thumb and track colors show.
 */
@Composable
internal fun garranixEditorSliderColors(): SliderColors {
    return SliderDefaults.colors(
        thumbColor = Color(0xFF00E0B8),
        activeTrackColor = Color(0xFF2AA8FF),
        activeTickColor = Color.Transparent,
        inactiveTrackColor = Color(0xFF1F2733),
        inactiveTickColor = Color.Transparent,
        disabledThumbColor = Color(0xFF3A4658),
        disabledActiveTrackColor = Color(0xFF2A3445),
        disabledActiveTickColor = Color.Transparent,
        disabledInactiveTrackColor = Color(0xFF1F2733),
        disabledInactiveTickColor = Color.Transparent,
    )
}
