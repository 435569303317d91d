package feature.roms.components

/** Where one disc of a multi-disc game stands: on disk, missing, or somewhere in its download. */
enum class DiscStatus {
    INSTALLED,
    MISSING,
    DOWNLOADING,
    QUEUED,
    PAUSED,
    FAILED,
}
