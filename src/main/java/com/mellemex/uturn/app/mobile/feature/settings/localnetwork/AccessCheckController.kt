/*
 * Runs one access check at a time in the given scope: each check call cancels any pending check
 * before launching verify and passing its status to onResult.
 */
package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import app.session2.AccessStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class AccessCheckController(
    private val scope: CoroutineScope,
    private val verify: suspend () -> AccessStatus
) {
    private var job: Job? = null

    fun cancelPending() {
        job?.cancel()
        job = null
    }

    fun check(onResult: (AccessStatus) -> Unit) {
        cancelPending()
        job = scope.launch {
            onResult(verify())
        }
    }
}
