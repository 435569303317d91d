package com.mellemex.uturn.app.shared.library

/**
 * Why a maintenance pass or a provisioning step failed.
 */
enum class FailureReason {
    LOW_STORAGE,
    LOW_MEMORY,
    CANCELLATION,
}
