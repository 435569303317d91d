package feature.gamemenu.n64

import androidx.compose.runtime.MutableState
import gamemenu.coreoptions.N64Intent

// Click handler for ordinary setting rows: toggle settings flip immediately, while
// other choices open the matching selection dialog via selectedKey.
internal class ChoiceClickAction(
    private val toggle: Boolean,
    private val onIntent: (N64Intent) -> Unit,
    private val setting: SettingItem,
    private val selectedKey: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        // Any current value other than "True", including an unexpected one, flips to "True".
        if (toggle) {
            onIntent(
                N64Intent.N64Change(
                    setting.option.key,
                    if (setting.current == "True") "False" else "True"
                )
            )
        } else {
            // Opens the dialog. The content screen looks the option up by this key.
            selectedKey.value = setting.option.key
        }
    }
}
