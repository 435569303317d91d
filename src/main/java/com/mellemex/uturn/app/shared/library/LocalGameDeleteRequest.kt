/*
 * Names the files to delete and, optionally, their game.
 */
package com.mellemex.uturn.app.shared.library

data class LocalGameDeleteRequest(
    val fileNames: Set<String>,
    val canonicalRomKey: String? = null,
    val gameId: Int? = null,
)
