package com.mellemex.uturn.app.shared.library

/**
 * Decides which console(s) to touch: a non-empty trimmed `target.id`
 * takes the place of `requestedConsoleNames`.
 */
fun MaintenanceUiState.resolveSet(): Set<String> {
    // A blank or whitespace-only target falls back to requestedConsoleNames.
    val override = target?.id?.trim()?.takeIf { it.isNotEmpty() }
    if (override != null) return setOf(override)
    return requestedConsoleNames
}
