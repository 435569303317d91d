package feature.gamemenu.n64

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.mellemex.uturn.app.mobile.feature.gamemenu.MenuItem
import com.mellemex.uturn.app.mobile.feature.gamemenu.RetroMenuRow as retroMenuRow
import gamemenu.coreoptions.N64Intent

// Per-item composable for a settings group. Decides whether the row behaves
// as a toggle or a choice and renders the row UI fragment for the given item.
internal class GroupItemContent(
    private val list: List<SettingItem>,
    private val groupKey: String,
    private val state: N64GameSettingsUiState,
    private val onIntent: (N64Intent) -> Unit,
    private val selectedKey: MutableState<String?>,
) {
    @Composable
    fun renderGroupItem(i: Int) {
        val setting = list[i]
        // A row is a toggle only when its choices, as a set, are exactly "True" and "False".
        // ["False","True"] is a toggle, while ["True","False","Auto"] is a choice.
        val isToggle = setting.choices.toSet() == setOf("True", "False")

        // Remember the click action so it is only recreated when its inputs change.
        val onClick = remember(isToggle, onIntent, setting, selectedKey) {
            ChoiceClickAction(isToggle, onIntent, setting, selectedKey)
        }

        // Toggle rows send a change intent directly without a dialog. toggledOn is null for choice
        // rows.
        retroMenuRow(
            MenuItem(
                id = setting.option.key,
                label = stringResource(setting.option.title),
                iconRes = ComposeRuntime.groupIconOf(groupKey),
                kind = if (isToggle) MenuItem.MenuItemKind.Toggle else MenuItem.MenuItemKind.Choice,
                value = n64ChoiceLabel(setting.current, setting.option.key),
                enabled = !state.isLoaded, // Option rows are locked while runtime loading is busy.
                descriptionRes = ComposeRuntime.descriptionOf(setting.option.key),
                checked = if (isToggle) setting.current == "True" else null,
                onClick = onClick
            )
        )
    }
}
