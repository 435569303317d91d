package app.archive

/** The cache code's name for a cached game's source fingerprint. */
typealias SourceFingerprint = GameCacheSourceFingerprint
