/*
 * A registry option with its allowed choices, current value and enabled flag.
 */
package app.settings

import app.coreoptions.SettingsRegistry

data class PcsxSettingRow(
    val spec: SettingsRegistry.Option,
    val choices: List<String>,
    val value: String,
    val enabled: Boolean,
)
