/*
 * Drives one remix download through its steps: a remote size probe, user confirmation, a
 * destination document request, the transfer itself, and then completion or failure with resume.
 * Intents arrive through handleIntent, and every handler writes the single state object through
 * reduce. A generation counter goes up whenever a transfer starts or is cancelled, and every
 * transfer callback checks it, so a superseded transfer cannot write progress, completion or
 * failure. resumeBytes and totalBytes are shared by the transfer callbacks and the retry path,
 * which restarts from the last reported byte count.
 */
package app.music

import android.net.Uri
import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import app.query2.ResourceIds
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import mvi.MviViewModel
import com.mellemex.uturn.app.di.IoDispatcher

@HiltViewModel
class DownloadViewModel @Inject constructor(
    private val repository: RemixDownloader,
    @param:IoDispatcher private val ioDispatcher: CoroutineDispatcher
) : MviViewModel<RemixDownloadState, SearchEvent, Nothing>(RemixDownloadState()) {
    /**
     * Holds either the size-probe job or the transfer job; it is cancelled before a new one is
     * launched.
     */
    private var downloadJob: Job? = null
    // Bumped on every start or cancel so callbacks of a stale download are ignored.
    private val generation = AtomicLong(0)
    /**
     * Last byte count reported by the running transfer; it is written from the IO dispatcher and
     * read by onProgress and by the Failed state for resuming.
     */
    private var resumeBytes: Long = 0
    /**
     * Stays null while the size is unknown.
     */
    private var totalBytes: Long? = null
    private var errorClearJob: Job? = null
    /**
     * Reset to 0 on each start so the first progress report always passes the throttle.
     */
    private var lastProgressTime: Long = 0L

    /**
     * HideStatus goes through onResetRequested, which only hides the dialog while a transfer is
     * running or failed.
     */
    override fun handleIntent(intent: SearchEvent) {
        when (intent) {
            is SearchEvent.Request -> startDownload(intent)
            SearchEvent.Confirm -> confirmAwaiting()
            is SearchEvent.DocumentPickerLaunched -> onPermissionResult(intent.succeeded)
            is SearchEvent.DestinationSelected -> startFromDestination(intent.destinationUri)
            SearchEvent.ShowStatus -> reduce { it.copy(statusDialogVisible = true, busyNoticeRes = null) }
            SearchEvent.HideStatus -> onResetRequested()
            SearchEvent.Resume -> retryDownload()
            SearchEvent.Cancel -> cancelDownload()
        }
    }

    /** Starts the download into the destination document the user picked. */
    fun startFromDestination(destinationUri: String?) {
        // A picked destination only counts while the user is confirming; in any other step it is
        // dropped.
        val awaiting = uiState.value.step as? RemixStep.Confirming ?: return
        // A null, blank or unparsable destination is treated like a cancel and resets the state to
        // defaults.
        val uri = destinationUri?.takeIf { it.isNotBlank() }?.let { runCatching { Uri.parse(it) }.getOrNull() }
        if (uri == null) {
            reduce { RemixDownloadState() }
            return
        }
        // A fresh download starts at byte 0 with the probed size.
        beginDownload(awaiting.remix, uri, awaiting.sizeBytes, resumeFromBytes = 0)
    }

    /** Handles the result of the destination document request. */
    fun onPermissionResult(succeeded: Boolean) {
        val awaiting = uiState.value.step as? RemixStep.Confirming
        // A failed request matters only while confirming, where it ends in Unavailable. Success,
        // or no pending confirmation, just clears the pending name.
        if (!succeeded && awaiting != null) {
            reduce {
                RemixDownloadState(
                    step = RemixStep.Unavailable(awaiting.remix),
                    statusDialogVisible = true
                )
            }
        } else {
            reduce { it.copy(pendingDocumentName = null) }
        }
    }

    /**
     * Requests a destination document named after the confirmed remix.
     */
    fun confirmAwaiting() {
        val awaiting = uiState.value.step as? RemixStep.Confirming ?: return
        // The state carries the requested document name until onPermissionResult clears it.
        reduce { it.copy(pendingDocumentName = buildFileName(awaiting.remix)) }
    }

    fun beginDownload(
        remix: RemixTrack,
        uri: Uri,
        sizeBytes: Long?,
        resumeFromBytes: Long
    ) {
        // The counter goes up before the old job is cancelled, so callbacks of the old transfer
        // already see a mismatched generation.
        val currentGen = generation.incrementAndGet()
        downloadJob?.cancel()
        repository.cancelActiveCall()

        // A negative offset is clamped, so -5 becomes 0.
        resumeBytes = resumeFromBytes.coerceAtLeast(0)
        totalBytes = sizeBytes
        lastProgressTime = 0L

        reduce {
            it.copy(
                step = RemixStep.Downloading(
                    remix,
                    uri.toString(),
                    sizeBytes,
                    downloadedBytes = resumeBytes
                ),
                statusDialogVisible = false,
                busyNoticeRes = null
            )
        }

        downloadJob = viewModelScope.launch(ioDispatcher) {
            try {
                // shouldContinue lets the repository stop once this generation is superseded, and
                // progress from older generations is ignored.
                val result = repository.downloadToUri(
                    url = remix.audioUri,
                    destination = uri,
                    resumeOffset = resumeBytes,
                    knownSizeBytes = totalBytes,
                    shouldContinue = { generation.get() == currentGen },
                    onProgress = { downloaded, total ->
                        if (generation.get() == currentGen) {
                            resumeBytes = downloaded
                            // A callback with a null total keeps the known size, so 5000 stays
                            // 5000.
                            totalBytes = total ?: totalBytes
                            onProgress(currentGen, remix.id, uri)
                        }
                    }
                )
                // Completion is written only for a true result from the current generation.
                if (result && generation.get() == currentGen) {
                    reduce {
                        it.copy(
                            step = RemixStep.Completed(remix),
                            statusDialogVisible = true,
                            busyNoticeRes = null
                        )
                    }
                }
            } catch (error: CancellationException) {
                // On cancellation the partly written document is deleted, and the exception is
                // rethrown so the coroutine ends as cancelled.
                repository.deleteDocument(uri)
                throw error
            } catch (error: Exception) {
                // A failure from a superseded transfer is silent.
                if (generation.get() != currentGen) return@launch
                // Throws if this job was cancelled in the meantime, so no failure is shown after a
                // cancel.
                ensureActive()
                // Failed keeps the destination, size and byte count that retryDownload resumes
                // from.
                reduce {
                    it.copy(
                        step = RemixStep.Failed(
                            remix,
                            uri.toString(),
                            totalBytes,
                            downloadedBytes = resumeBytes
                        ),
                        statusDialogVisible = false,
                        busyNoticeRes = null
                    )
                }
            }
        }
    }

    private fun onProgress(gen: Long, remixId: String, uri: Uri) {
        if (gen != generation.get()) return
        val now = SystemClock.elapsedRealtime()
        // With a total of 1000 and 1000 bytes reported, the transfer is complete and bypasses the
        // throttle, so the final count is always shown.
        val complete = totalBytes != null && resumeBytes >= totalBytes!!
        // Otherwise at most one update is made per 200 ms, so a report 150 ms after the last one
        // is skipped.
        if (!complete && now - lastProgressTime < PROGRESS_UPDATE_INTERVAL_MS) return
        lastProgressTime = now
        val current = uiState.value.step
        // The update applies only while the state still shows this remix and destination.
        if (current is RemixStep.Downloading &&
            current.remix.id == remixId &&
            current.destinationUri == uri.toString()
        ) {
            reduce {
                it.copy(
                    step = current.copy(
                        sizeBytes = totalBytes,
                        downloadedBytes = resumeBytes
                    )
                )
            }
        }
    }

    private fun retryDownload() {
        // Only a Failed step can be resumed.
        val failed = uiState.value.step as? RemixStep.Failed ?: return
        val uri = failed.destinationUri.toUri()
        // If the stored destination cannot be turned back into a Uri, the state resets instead.
        if (uri == null) {
            reduce { RemixDownloadState() }
            return
        }
        beginDownload(failed.remix, uri, failed.sizeBytes, failed.downloadedBytes)
    }

    private fun cancelDownload() {
        val current = uiState.value.step
        // The destination is read before the reset below wipes the step.
        val uri = when (current) {
            is RemixStep.Downloading -> current.destinationUri.toUri()
            is RemixStep.Failed -> current.destinationUri.toUri()
            else -> null
        }
        // Invalidates callbacks from the running transfer before it is cancelled.
        generation.incrementAndGet()
        downloadJob?.cancel()
        downloadJob = null
        repository.cancelActiveCall()

        reduce { RemixDownloadState() }

        // Only Downloading and Failed steps have a document to delete, and it is removed on the IO
        // dispatcher after the reset.
        uri?.let {
            viewModelScope.launch(ioDispatcher) {
                repository.deleteDocument(it)
            }
        }
    }

    fun onResetRequested() {
        // While a transfer runs or awaits retry, hiding only closes the dialog and keeps the
        // transfer state.
        if (uiState.value.step is RemixStep.Downloading || uiState.value.step is RemixStep.Failed) {
            reduce { it.copy(statusDialogVisible = false) }
            return
        }
        if (uiState.value.step is RemixStep.Completed) {
            reduce { RemixDownloadState() }
            return
        }
        // Any other step is cancelled fully, which also stops a pending size probe.
        cancelDownload()
    }

    fun scheduleErrorDismiss() {
        val messageRes = ResourceIds.busyNotice
        // Shows a busy notice and hides the status dialog.
        reduce { it.copy(statusDialogVisible = false, busyNoticeRes = messageRes) }
        // Only the latest timer runs.
        errorClearJob?.cancel()
        errorClearJob = viewModelScope.launch {
            delay(ERROR_DISMISS_DELAY_MS)
            reduce {
                // If the notice was cleared or replaced meanwhile, the timer leaves the state
                // alone.
                if (it.busyNoticeRes == messageRes) it.copy(busyNoticeRes = null) else it
            }
        }
    }

    /**
     * Initiate a remix download. Free users get the Pro-required step. For
     * Pro users the remote size is fetched first, then the user confirms
     * before a destination is requested.
     */
    fun startDownload(request: SearchEvent.Request) {
        val current = uiState.value.step
        // While the current step reports isNotPlayable, a new request does not replace it.
        if (current.isNotPlayable()) {
            // Already downloading this remix — just re-show the dialog
            if (stepKey(current) == request.remix.id) {
                reduce { it.copy(statusDialogVisible = true, busyNoticeRes = null) }
            } else {
                scheduleErrorDismiss()
            }
            return
        }
        // Stops a pending size probe; the generation is not bumped here.
        downloadJob?.cancel()

        if (!request.isPro) {
            // Requests without Pro stop at ProRequired with the dialog shown.
            reduce { RemixDownloadState(step = RemixStep.ProRequired(request.remix), statusDialogVisible = true) }
            return
        }

        reduce {
            RemixDownloadState(
                step = RemixStep.FetchingSize(request.remix),
                statusDialogVisible = true
            )
        }
        // The size probe runs on the IO dispatcher.
        downloadJob = viewModelScope.launch(ioDispatcher) {
            val size = repository.fetchRemoteSize(request.remix.audioUri)
            val fetching = uiState.value.step as? RemixStep.FetchingSize
            // The result is used only if the state is still fetching the same remix, so a probe
            // that finishes after a cancel or a different request is discarded.
            if (fetching?.remix?.id == request.remix.id) {
                reduce {
                    it.copy(
                        step = RemixStep.Confirming(request.remix, size),
                        statusDialogVisible = true
                    )
                }
            }
        }
    }

    /**
     * The busy notice is cleared after 3000 ms, and progress is pushed at most every 200 ms.
     */
    private companion object {
        const val ERROR_DISMISS_DELAY_MS = 3_000L
        const val PROGRESS_UPDATE_INTERVAL_MS = 200L
    }
}
