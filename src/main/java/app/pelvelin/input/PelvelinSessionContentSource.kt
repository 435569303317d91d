/*
 * Bundles whether content is loaded, save and load permissions, a reason string and per-setting
 * sources keyed by string.
 */
package app.pelvelin.input

data class PelvelinSessionContentSource(
    val contentLoaded: Boolean,
    val saveAllowed: Boolean,
    val loadAllowed: Boolean,
    val stateDisabledReason: String,
    val settings: Map<String, PelvelinSettingContentSource>,
)
