package com.mellemex.touchinput.radial.settings

import app.touch.TouchControllerProfileRepository
import app.touch.TouchProfileGameKey
import kotlinx.coroutines.flow.first
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.flow.Flow

/**
 * Reads and edits the touch controller profile of one family (and optionally one game) through
 * [repository]. Edits are pure: each returns the changed profile, and only [persist],
 * [restoreDefaults], [resetAll] and [prepareSkinForEditing] write.
 */
class TouchControllerSettingsManager(
    private val repository: TouchControllerProfileRepository,
    private val family: String = GLOBAL_FAMILY,
    private val gameKey: TouchProfileGameKey? = null,
) {
    /** The stored profile (game first, then family), or a new default one. */
    private fun storedProfile(): TouchControllerProfile =
        gameKey?.let(repository::getGameProfile)
            ?: repository.getFamilyProfile(family)
            ?: TouchControllerProfile.createDefault(family)

    fun loadProfile(controllerId: TouchControllerID): TouchControllerProfile =
        selectController(storedProfile(), controllerId)

    /** The controller the stored profile has selected, or [fallback] when none (or an unknown one) is. */
    fun settingsFor(fallback: TouchControllerID): TouchControllerID =
        storedProfile().activeControllerId?.let { id -> TouchControllerID.entries.find { it.name == id } } ?: fallback

    fun reloadProfile(controllerId: TouchControllerID): TouchControllerProfile = loadProfile(controllerId)

    /** [profile], else [fallback], else a new default profile of [family] (a stored profile may be missing). */
    fun resolveProfiles(profile: TouchControllerProfile?, family: String, fallback: TouchControllerProfile?): TouchControllerProfile =
        profile ?: fallback ?: TouchControllerProfile.createDefault(family)

    fun selectController(profile: TouchControllerProfile, controllerId: TouchControllerID): TouchControllerProfile =
        profile.copy(activeControllerId = controllerId.name)

    fun setSkin(profile: TouchControllerProfile, controllerId: TouchControllerID, skinId: String): TouchControllerProfile =
        profile.updateController(controllerId) { it.copy(skinId = skinId) }

    fun setOrientationSettings(
        profile: TouchControllerProfile,
        controllerId: TouchControllerID,
        orientation: RadialSettings.Orientation,
        settings: RadialSettings,
    ): TouchControllerProfile = profile.updateController(controllerId) { it.withLayout(orientation, settings) }

    /** The stored layout, or the defaults when the controller has none for [orientation]. */
    fun getOrientationSettings(
        profile: TouchControllerProfile,
        controllerId: TouchControllerID,
        orientation: RadialSettings.Orientation,
    ): RadialSettings = profile.getController(controllerId)?.getLayout(orientation) ?: RadialSettings()

    fun getSkinId(profile: TouchControllerProfile, controllerId: TouchControllerID): String =
        profile.getController(controllerId)?.skinId ?: NATIVE_SKIN_ID

    /** Loads the stored profiles, so the getters see what is on disk. */
    suspend fun refresh() {
        repository.observeProfile(family, gameKey).first()
    }

    fun skinOverride(): SelleTraStoreOverride? = storedProfile().storeSkinOverride

    /** Touch controls are on unless the user turned them off (see [TouchControllerPreferences]). */
    fun isEnabled(): Boolean = TouchControllerPreferences.isTouchEnabled()

    suspend fun persist(profile: TouchControllerProfile) {
        val key = gameKey
        if (key != null) repository.saveGameProfile(key, profile) else repository.saveFamilyProfile(family, profile)
    }

    /** Drops the stored layouts and skin of the profile's active controller. */
    suspend fun restoreDefaults(profile: TouchControllerProfile) {
        val active = profile.activeControllerId ?: return
        persist(profile.copy(controllers = profile.controllers - active))
    }

    /** Drops every controller's stored layouts and skin. */
    suspend fun resetAll(profile: TouchControllerProfile) {
        persist(profile.copy(controllers = emptyMap(), storeSkinOverride = null))
    }

    /** True when the controller draws an installed skin instead of the native controls. */
    fun isActiveSkin(controllerId: TouchControllerID): Boolean =
        getSkinId(storedProfile(), controllerId) != NATIVE_SKIN_ID

    /** The editor works on the native controls: switch the controller back to them and store that. */
    suspend fun prepareSkinForEditing(controllerId: TouchControllerID) {
        persist(setSkin(storedProfile(), controllerId, NATIVE_SKIN_ID))
    }

    /**
     * The stored layout of [controllerId] for [orientation] (the defaults while it has none),
     * re-emitted whenever the profile changes. Layouts are stored independent of [density] and
     * [insets]; callers key their flow on them so a new screen re-reads the layout.
     */
    fun observeDisplaySettings(
        controllerId: TouchControllerID,
        orientation: RadialSettings.Orientation,
        density: Density,
        insets: WindowInsets,
    ): Flow<Any?> = ControllerSettingFlow(repository.observeProfile(family, gameKey), controllerId, orientation, RadialSettings())

    companion object {
        const val GLOBAL_FAMILY = "global"
        const val NATIVE_SKIN_ID = "uturn-native"
    }
}
