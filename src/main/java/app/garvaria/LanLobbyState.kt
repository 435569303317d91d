/*
 * Holds the immutable UI state of a LAN lobby screen as one value that callers replace by copying.
 */
package app.garvaria

import app.lan2.LanInvitation
import app.lan2.LanPeer
import app.lan2.PeerStatusCodes
import app.session2.AccessStatus
import mvi.UiState

/**
 * The defaults describe an empty lobby in the PREPARING phase, with no selection or invitation,
 * every flag false and the lockstep backend.
 */
data class LanLobbyState(
    val title: String = "",
    val phase: LanLobbyPhase = LanLobbyPhase.PREPARING,
    val peers: List<LanPeer> = emptyList(),
    val invitation: LanInvitation? = null,
    val selectedPeerId: String? = null,
    val peerName: String? = null,
    val appVersionMismatch: Boolean = false,
    val multiplayerConfirmed: Boolean = false,
    val firmwareUnavailable: Boolean = false,
    val hostPrompt: AccessStatus? = null,
    val backend: PeerStatusCodes = PeerStatusCodes.LIBRETRO_LOCKSTEP,
) : UiState
