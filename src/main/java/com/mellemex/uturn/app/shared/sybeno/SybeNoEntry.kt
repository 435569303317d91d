package com.mellemex.uturn.app.shared.sybeno

import com.mellemex.uturn.app.shared.library.LibraryImportDescriptor

/**
 * Disc number and descriptor are optional. When present, SybeNoManifest.validate checks them.
 */
data class SybeNoEntry(
    val name: String,
    val sizeBytes: Long,
    val discNumber: Int?,
    val descriptor: LibraryImportDescriptor?,
)
