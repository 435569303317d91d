/*
 * Holds one installed game's ids, stored payload, jar path and optional descriptor path.
 */
package com.mellemex.uturn.app.shared.j2me

data class J2meInstallation(
    val variantId: String,
    val gameId: String,
    val payload: String,
    val jarPath: String,
    val jadPath: String?,
)
