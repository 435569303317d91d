package com.mellemex.uturn.app.shared.j2me

/**
 * One fetched page of the Java catalogue; nextOffset counts the raw rows the server returned.
 */
data class J2meCatalogPage(
    val games: List<J2meGame>,
    val nextOffset: Int,
    val hasMore: Boolean,
)
