package com.mellemex.uturn.app.shared.library

/**
 * INCREMENTAL looks only at files changed since the last pass; FULL walks the whole library.
 */
enum class LibraryScanMode {
    INCREMENTAL,
    FULL,
}
