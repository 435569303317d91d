package app.community.ui

/** The two kinds of ROM lists a profile shows: the ones the user made and the ones they liked. */
enum class ListKind {
    Created,
    Liked,
}
