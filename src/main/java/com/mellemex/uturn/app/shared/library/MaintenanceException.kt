/*
 * Pairs an underlying failure with the FailureReason that classifies it.
 */
package com.mellemex.uturn.app.shared.library

class MaintenanceException(
    val kind: FailureReason,
    cause: Throwable,
) : Exception(cause)
