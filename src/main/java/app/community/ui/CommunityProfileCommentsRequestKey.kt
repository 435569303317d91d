/*
 * Holds user, statuses key, viewer, offset and append flag as one comparable value.
 */
package app.community.ui

data class CommunityProfileCommentsRequestKey(
    val userId: String,
    val statusesKey: String,
    val viewerId: String,
    val offset: Int,
    val append: Boolean,
)
