/*
 * Immutable read of the stored settings built by MultiplayerSettingsStore.snapshot; the three
 * selected-peer fields are null when no peer is stored.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

data class MultiplayerSettingsSnapshot(
    val enabled: Boolean,
    val mode: MultiplayerMode,
    val nickname: String,
    val selectedPeerId: String?,
    val selectedPeerName: String?,
    val selectedPeerHostAddress: String?,
)
