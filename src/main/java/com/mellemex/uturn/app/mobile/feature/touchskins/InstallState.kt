/*
 * States a touch skin install can be in; Downloading carries an optional progress value and Error
 * a message string.
 */
package com.mellemex.uturn.app.mobile.feature.touchskins

sealed interface InstallState {
    data object NotInstalled : InstallState
    data class Downloading(val progress: Float?) : InstallState
    data object Installed : InstallState
    data object Active : InstallState
    data object UpdateAvailable : InstallState
    data class Error(val message: String) : InstallState
}
