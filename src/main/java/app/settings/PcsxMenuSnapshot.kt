/*
 * Groups the selected profile, presentation, profile list, setting rows and optional draft.
 */
package app.settings

import app.settings2.CoreSettingsDraft

data class PcsxMenuSnapshot(
    val profile: String,
    val presentation: String,
    val profiles: List<String>,
    val rows: List<PcsxSettingRow>,
    val draft: CoreSettingsDraft?,
)
