/*
 * Outcome of a skin access request: accepted, denied with the gate's result, or storage permission
 * still needed.
 */
package com.mellemex.uturn.app.mobile.feature.touchskins

import app.session2.SkinAccessResult as AccessGate

sealed interface AccessResult {
    data object Accepted : AccessResult
    data class AccessDenied(val gate: AccessGate) : AccessResult
    data object StoragePermissionRequired : AccessResult
}
