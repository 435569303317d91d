package app.community

import androidx.room.Entity
import kotlinx.coroutines.flow.Flow

/** A user ([userId]) following another ([followedUserId]), stored per locale (follows table). */
@Entity(tableName = "follows", primaryKeys = ["userId", "locale", "followedUserId"])
data class FollowEntity(
    val userId: String,
    val locale: String,
    val followedUserId: String,
)

/** The follows table (FollowQueriesImpl holds the SQL). */
interface FollowQueries {
    /** The users [userId] follows, stored under [locale]; emits again each time the table changes. */
    fun observeFollowing(userId: String, locale: String): Flow<List<FollowEntity>>
}
