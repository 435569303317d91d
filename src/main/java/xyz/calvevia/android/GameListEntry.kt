/*
 * Holds one entry of a game list as read-only fields, from path and cover strings to size, times
 * and integer codes.
 */
package xyz.calvevia.android

class GameListEntry(
    @JvmField val type: Int,
    @JvmField val entryType: Int,
    @JvmField val path: String?,
    @JvmField val serial: String?,
    @JvmField val title: String?,
    @JvmField val totalSize: Long,
    @JvmField val lastModifiedTime: Long,
    @JvmField val crc: Long,
    @JvmField val timePlayed: Long,
    @JvmField val region: Int,
    @JvmField val compatibility: Int,
    @JvmField val coverPath: String?
)
