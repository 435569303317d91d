/*
 * Describes one file to delete: its requested and on-disk names, its source or fallback URI, and
 * its aliases.
 */
package com.mellemex.uturn.app.shared.library

import app.model.CatalogEntry

data class LocalGamePhysicalDeleteTarget(
    val requestedFileName: String,
    val physicalFileName: String,
    val source: CatalogEntry?,

    val fallbackUri: String?,
    val aliases: Set<String>
)
