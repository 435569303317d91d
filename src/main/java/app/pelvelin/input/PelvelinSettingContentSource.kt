/*
 * Describes one setting's current value, visibility, enablement, disabled reason and string
 * choices.
 */
package app.pelvelin.input

data class PelvelinSettingContentSource(
    val id: String,
    val value: String,
    val visible: Boolean,
    val enabled: Boolean,
    val disabledReason: String,
    val choices: List<String>,
)
