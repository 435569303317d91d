/*
 * Pairs a disc number with the local file holding that disc.
 */
package com.mellemex.uturn.app.shared.library

import java.io.File

internal data class LocalSplitDisc(
    val number: Int,
    val file: File
)
