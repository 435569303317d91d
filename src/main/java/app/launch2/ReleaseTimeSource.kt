package app.launch2

/** What a release-time lock decision rests on. */
enum class ReleaseTimeSource {
    TRUSTED_TIME,
    RELEASE_METADATA,
}
