/*
 * Records one file, its optional disc number, and why deleting it failed.
 */
package com.mellemex.uturn.app.shared.library

data class LocalGameDeleteFailure(
    val fileName: String,
    val discNumber: Int?,
    val reason: DeleteFailureReason
)
