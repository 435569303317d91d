package app.settings

import app.coreoptions.SettingsRegistry
import app.gamesettings.GameSettingsDraft

/**
 * Applies a draft's values to the model; nothing is written to the core here.
 */
internal fun PcsxModel.applyDraft(draft: GameSettingsDraft): PcsxModel {
    val activeProfile = draft.activeProfile
    // Throws if the draft has no "presentation" entry.
    val presentationMode = draft.effectiveValues.getValue("presentation")
    val updatedItems = items.map { item ->
        val key = item.definition.key
        // Keys absent from the draft keep their value. Visibility is recomputed because it depends
        // on other values.
        val value = draft.effectiveValues[key] ?: item.value
        item.copy(
            value = value,
            visible = SettingsRegistry.isVisible(key, draft.effectiveValues),
        )
    }
    return copy(
        presentationProfile = activeProfile,
        presentationMode = presentationMode,
        items = updatedItems,
        draft = draft,
    )
}
