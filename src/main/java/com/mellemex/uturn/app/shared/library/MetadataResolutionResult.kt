/*
 * Counts plus changed system and console-name sets from a metadata pass, all defaulting empty.
 */
package com.mellemex.uturn.app.shared.library

data class MetadataResolutionResult(
    val resolvedCount: Int = 0,
    val unrecognizedCount: Int = 0,
    val changedSystems: Set<String> = emptySet(),
    val changedConsoleNames: Set<String> = emptySet(),
)
