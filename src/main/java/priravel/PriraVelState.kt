package priravel

import meta.ArcadeNaming

// Returns a copy of the state holding the given systems.
fun withSystems(
    current: PriraVelUiState,
    systems: List<ArcadeNaming>,
): PriraVelUiState = current.copy(availablePriraVel = systems)
