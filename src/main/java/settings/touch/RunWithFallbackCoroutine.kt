/*
 * Resets all settings through the view model. On success it runs onSuccess, or onFallback when
 * onSuccess is null. Any failure other than cancellation puts the error's message, or the generic
 * string, into errorState.
 */
package settings.touch

import settings.touch.RadialSettingsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import androidx.compose.runtime.MutableState
import android.content.Context
import app.query2.ResourceIds

internal suspend fun runWithFallbackCoroutine(
    scope: CoroutineScope,
    viewModel: RadialSettingsViewModel,
    onSuccess: (() -> Unit)?,
    onFallback: () -> Unit,
    context: Context,
    errorState: MutableState<String?>,
) {
    val result =
        runCatching {
            viewModel.resetAll()
        }
    if (result.isSuccess) {
        // The callback runs outside runCatching, so an exception it throws propagates to the
        // caller.
        val target = onSuccess ?: onFallback
        target()
    }
    result.onFailure { throwable ->
        if (throwable is CancellationException) throw throwable
        errorState.value = throwable.message ?: context.getString(ResourceIds.genericError)
    }
}
