package app.community.ui

import androidx.room.Entity
import kotlinx.coroutines.flow.Flow

/** A user's community profile as stored in the profiles table ([id] is its CommunityProfileData id). */
@Entity(tableName = "profiles", primaryKeys = ["id"])
data class ProfileEntity(
    val id: String,
    val userId: String,
)

/** The profiles table (ProfileDaoImpl holds the SQL). */
interface ProfileDao {
    /** The user's stored profiles; emits again each time the table changes. */
    fun observeProfileOf(userId: String): Flow<List<ProfileEntity>>
}
