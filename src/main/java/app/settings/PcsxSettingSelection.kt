/*
 * Shows a selection dialog for one menu setting and turns the picked choice into an intent. The
 * choice list, current value and title come from the snapshot, with profile and presentation
 * treated as keys outside the rows. Each choice is labelled through pcsxChoiceLabel. Picking an
 * entry dismisses the dialog first, then emits SelectProfile for the profile key or SetValue for
 * any other key.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.gamemenu.retroSelectionDialog
import app.coreoptions.SettingsRegistry
import app.query2.ResourceIds

@Composable
internal fun PcsxSettingSelection(
    settingKey: String?,
    state: PcsxMenuState,
    onIntent: (PcsxMenuIntent) -> Unit,
    onDismiss: () -> Unit,
) {
    // Renders nothing when there is no snapshot or no key, or while the state is busy.
    val snap = state.snapshot ?: return
    val option = settingKey ?: return
    if (state.busy) return
    val row = snap.rows.firstOrNull { it.spec.key == option }
    val values = when (option) {
        "profile" -> snap.profiles
        "presentation" -> SettingsRegistry.displayStyles
        else -> row?.choices.orEmpty()
    }
    val current = when (option) {
        "profile" -> snap.profile
        "presentation" -> snap.presentation
        else -> row?.value.orEmpty()
    }
    // A key with no matching row also ends up with an empty list, so row is non-null whenever the
    // title's else branch runs.
    if (values.isEmpty()) return
    val title = stringResource(
        when (option) {
            "profile" -> ResourceIds.titleProfile
            "presentation" -> ResourceIds.titlePresentation
            else -> row!!.spec.title
        },
    )
    // Passes the matched row's key, so clock formatting applies only to that row.
    val labels = values.map { v -> pcsxChoiceLabel(v, row?.spec?.key) }
    // This is -1 when the current value is not among the values.
    val index = values.indexOf(current)
    retroSelectionDialog(
        title = title,
        options = labels,
        selectedIndex = index,
        onSelect = { i ->
            onDismiss()
            if (option == "profile") {
                // presentation is not special-cased here and goes out as a SetValue with that
                // key.
                onIntent(PcsxMenuIntent.SelectProfile(values[i]))
            } else {
                onIntent(PcsxMenuIntent.SetValue(option, values[i]))
            }
        },
        onDismiss = onDismiss,
    )
}

@Composable
internal fun pcsxChoiceLabel(value: String, settingKey: String? = null): String {
    // The emulated CPU clock shows its numeric value through a format string.
    if (settingKey == "pcsx_rearmed_psxclock" && value != "auto") {
        // Any clock value except auto fills the format string; auto falls through to the lookup
        // and shows the shared auto label.
        return stringResource(ResourceIds.psxClockFormat, value)
    }
    return PcsxSettingLookup.choiceLabelRes(value)?.let { stringResource(it) }
        ?: PcsxSettingLookup.wrapIsolated(value)
}
