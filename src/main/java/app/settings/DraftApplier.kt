/*
 * Rebuilds a menu snapshot from an edited draft, taking its profile and presentation and
 * refreshing each row's value and enabled flag.
 */
package app.settings

import app.coreoptions.SettingsRegistry
import app.settings2.CoreSettingsDraft

/**
 * Applies a draft's values to the model; nothing is written to the core here.
 */
internal fun PcsxMenuSnapshot.applyDraft(draft: CoreSettingsDraft): PcsxMenuSnapshot {
    val activeProfile = draft.profile
    // getValue throws if the draft lacks a "presentation" entry.
    val presentationMode = draft.values.getValue("presentation")
    val updatedItems = rows.map { item ->
        val key = item.spec.key
        // Rows whose key is absent from the draft keep their current value.
        val value = draft.values[key] ?: item.value
        item.copy(
            value = value,
            enabled = SettingsRegistry.isApplicable(key, draft.values),
        )
    }
    return copy(
        profile = activeProfile,
        presentation = presentationMode,
        rows = updatedItems,
        draft = draft,
    )
}
