package com.mellemex.uturn.app.mobile.feature.gamemenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.gamemenu.GarranixEffectDetailsComposables
import app.gamemenu.GarranixEffectEntry
import app.gamemenu.SettingContentSource
import app.palette.AppColors
import app.palette.TypographyDefaults

/**
 * The effects gallery's details of one effect: its title, help and the parameters it uses; the button turns the
 * effect on or off (when its setting can be edited) and closes the details.
 */
@Composable
internal fun showEffectDetails(
    effect: GarranixEffectEntry,
    settings: Map<String, SettingContentSource>,
    editBlocked: Boolean,
    onIntent: (GameMenuAction) -> Unit,
    onDismiss: () -> Unit,
) {
    val control = settings[effect.effectKey]
    Surface(shape = RoundedCornerShape(12.dp), color = AppColors.primaryBlue, modifier = Modifier.padding(24.dp)) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(stringResource(effect.title), color = AppColors.lightBlue, fontFamily = TypographyDefaults.largeStyles)
            Text(
                stringResource(effect.help),
                color = AppColors.mutedText,
                fontFamily = TypographyDefaults.largeStyles,
                style = MaterialTheme.typography.bodySmall,
            )
            effect.parameters.forEach { Text(stringResource(it), color = AppColors.mutedText, style = MaterialTheme.typography.bodySmall) }
            Button(
                onClick = {
                    control?.let { onIntent(GameMenuAction.Mutate(it.id, (!it.value.toBoolean()).toString())) }
                    onDismiss()
                },
                enabled = control?.enabled == true && !editBlocked,
                content = GarranixEffectDetailsComposables.content,
            )
        }
    }
}
