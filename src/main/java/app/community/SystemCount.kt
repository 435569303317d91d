/*
 * One grouped row: systemId plus its count, read from column total.
 */
package app.community

import androidx.room.ColumnInfo

data class SystemCount(
    @ColumnInfo(name = "systemId")
    val systemId: String,
    @ColumnInfo(name = "total")
    val count: Int
)
