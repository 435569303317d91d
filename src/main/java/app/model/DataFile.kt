/*
 * Maps a Room table of files, each tied to a game by gameId and Serializable as a Java object.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import java.io.Serializable

@Entity(
    tableName = "data_files",
    primaryKeys = ["id"],
    indices = [Index(value = ["gameId"])],
)
data class DataFile(
    val id: Int,
    val gameId: Int,
    val fileName: String,
    val fileUri: String,
    val lastIndexedAt: Long,
    @ColumnInfo(name = "diskPath")
    val path: String?,
) : Serializable
