/*
 * Holds one game system's total storage size, with two display names and optional image and color
 * resource ids.
 */
package app.storage2

import app.systems.GameSystem

data class PlatformStorageUsage(
    val systemId: GameSystem,
    val systemNameFa: String,
    val systemNameEn: String,
    val totalSize: Long,
    val imageResId: Int?,
    val colorId: Int?
)
