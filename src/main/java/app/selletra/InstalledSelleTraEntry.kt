/*
 * Immutable record that bundles one entry's identity, display names, version, size, status flags,
 * package file, sha256 string and optional preview and screenshot references.
 */
package app.selletra

import com.mellemex.touchinput.radial.settings.TouchControllerID

import java.io.File

/**
 * As a data class, equality and copy cover every field, so changing any flag yields a distinct
 * value.
 */
data class InstalledSelleTraEntry(
    val skinId: String,
    val controllerId: TouchControllerID,
    val name: String,
    val nameEn: String,
    val author: String,
    val version: String,
    val sizeBytes: Long,
    val active: Boolean,
    val activationGranted: Boolean,
    val updateAvailable: Boolean,
    val platformName: String,
    val packageFile: File,
    val sha256: String,
    val previewAsset: String?,
    val screenshotUrl: String?,
)
