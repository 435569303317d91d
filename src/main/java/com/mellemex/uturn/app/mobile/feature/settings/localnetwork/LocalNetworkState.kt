/*
 * Turns a LocalNetworkPeerManager.UiState into screen decisions: which experience to show, which
 * setup step to start on, whether the wizard moves past VERIFY, and one availability status. Each
 * function reads only the state and arguments passed in and writes nothing.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkAvailability as AvailabilityState

fun LocalNetworkPeerManager.UiState.resolveExperience(): LocalNetworkExperience = when {
    connections.isEmpty() -> LocalNetworkExperience.SETUP_WIZARD
    else -> LocalNetworkExperience.OVERVIEW
}

fun LocalNetworkPeerManager.UiState.resolveStep(): SetupStep = when {
    !availabilityEnabled -> SetupStep.PREPARE
    else -> SetupStep.DISCOVER
}

fun resolveNextStep(
    currentExperience: LocalNetworkExperience,
    currentStep: SetupStep,
    restartSetup: Boolean,
    network: LocalNetworkPeerManager.UiState,
): Pair<LocalNetworkExperience, SetupStep> = when {
    // A restart overrides every other case and re-derives the step, so restarting with
    // availability off lands on PREPARE, not DISCOVER.
    restartSetup -> LocalNetworkExperience.SETUP_WIZARD to network.resolveStep()
    currentExperience == LocalNetworkExperience.SETUP_WIZARD &&
        currentStep == SetupStep.VERIFY -> {
        val connection = network.connections.firstOrNull()
        // Only the first connection is checked; no connection, or lastVerifiedSuccess false or
        // null, keeps the wizard on VERIFY.
        if (connection?.lastVerifiedSuccess == true) {
            currentExperience to SetupStep.PURPOSE
        } else {
            currentExperience to currentStep
        }
    }
    else -> currentExperience to currentStep
}

fun LocalNetworkPeerManager.UiState.resolveAvailability(): AvailabilityState = when {
    // The first matching branch wins, so a disabled state reports OFF even while peers are
    // connecting.
    !availabilityEnabled -> AvailabilityState.OFF
    connectingPeerIds.isNotEmpty() -> AvailabilityState.CONNECTING
    connections.firstOrNull()?.lastVerifiedSuccess == true -> AvailabilityState.READY
    connections.isNotEmpty() -> AvailabilityState.UNREACHABLE
    scanInProgress -> AvailabilityState.SEARCHING
    else -> AvailabilityState.SEARCHING
}
