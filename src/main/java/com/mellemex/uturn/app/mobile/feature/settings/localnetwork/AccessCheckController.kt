package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class AccessCheckController(
    private val scope: CoroutineScope,
    private val checkAccess: suspend () -> Boolean
) {
    private var job: Job? = null

    fun cancelPending() {
        job?.cancel()
        job = null
    }

    /**
     * Cancels any earlier check still suspended, so an older result does not arrive after a newer
     * request.
     */
    fun check(onResult: (Boolean) -> Unit) {
        cancelPending()
        job = scope.launch {
            onResult(checkAccess())
        }
    }
}
