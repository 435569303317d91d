/*
 * One deletable local file, with optional disc number, byte size, and partial flag.
 */
package com.mellemex.uturn.app.shared.library

data class LocalGameDeleteOption(
    val fileName: String,
    val discNumber: Int?,
    val sizeBytes: Long,
    val isPartial: Boolean
)
