/*
 * Runs the success or failure callback for a Result and returns the same Result. Failures other
 * than TrustedTimeException first show a long toast with the error message, or a generic
 * launch-failed text when there is none.
 */
package app.launch2

import android.app.Activity
import android.widget.Toast
import app.query2.ResourceIds

private suspend fun <T : Any?> Result<T>.showResultToast(
    onSuccess: () -> Unit,
    onFailure: () -> Unit,
    activity: Activity,
): Result<T> = also { result ->
    result
        .onSuccess {
            // On success only onSuccess runs.
            onSuccess()
        }.onFailure { throwable ->
            if (throwable !is TrustedTimeException) {
                Toast.makeText(
                    activity,
                    throwable.message ?: activity.getString(ResourceIds.launchFailed),
                    Toast.LENGTH_LONG,
                ).show()
            }
            // Runs even when the toast is skipped.
            onFailure()
        }
}
