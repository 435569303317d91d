package app.community.ui

/** The counters shown in a community profile's stats row, in display order. */
enum class CommunityStatKind {
    ROM_LISTS,
    LIKED_ROMS,
    COMMENTS,
    FOLLOWERS,
    FOLLOWING,
}
