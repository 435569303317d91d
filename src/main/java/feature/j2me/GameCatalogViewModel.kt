/*
 * Drives the J2ME catalog screen. It turns screen intents into state updates and one-shot effects,
 * loads paged remote search results with a local title search as fallback, and queues per-game
 * downloads through WorkManager. Installed ids and download progress come from flows collected in
 * init. The search text, the search-open flag and the selected game id are kept in
 * SavedStateHandle. The single refreshJob, together with the pager checks, keeps an older catalog
 * request from writing over a newer one.
 */
package feature.j2me

import app.titletheme.TitleThemeAudio
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.mellemex.uturn.app.shared.j2me.InputSanitizer
import com.mellemex.uturn.app.shared.j2me.J2meDownloadWorker
import com.mellemex.uturn.app.shared.j2me.J2meInstaller
import com.mellemex.uturn.app.shared.j2me.J2meRepository
import com.mellemex.uturn.app.shared.j2me.J2meVariantValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvi.MviViewModel
import mvi.updateState
import timber.log.Timber
import java.util.concurrent.TimeUnit
import com.mellemex.uturn.app.di.IoDispatcher

@HiltViewModel
class GameCatalogViewModel @Inject constructor(
    private val repository: J2meRepository, private val launcher: J2meInstaller,
    private val titleAudio: TitleThemeAudio, private val workManager: WorkManager,
    private val savedState: SavedStateHandle,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : MviViewModel<J2meUiState, CatalogIntent, CatalogEffect>(
    J2meUiState(search = savedState.get<String>("java.search") ?: "", searchOpen = savedState.get<Boolean>("java.searchOpen") ?: false)
) {
    /**
     * initialized makes only the first Start load the catalog; later Start intents only re-read
     * storage readiness and verify installed games.
     */
    private val pager = CatalogCursor(); private var refreshJob: Job? = null; private var launchJob: Job? = null; private var initialized = false
    init {
        viewModelScope.launch { repository.idSetFlow.collect { ids -> updateState { copy(installedIds = ids) } } }
        // Every emission rebuilds the whole download map from all work tagged j2me-download, so
        // games whose work is gone drop out of the map.
        viewModelScope.launch { workManager.getWorkInfosByTagFlow("j2me-download").collect { infos -> val downloads = groupDownloads(infos); updateState { copy(downloads = downloads) } } }
        // Restores the selection from the saved gameId, looking it up on the IO dispatcher;
        // nothing is selected if the repository returns null.
        savedState.get<String>("gameId")?.let { id -> viewModelScope.launch { withContext(ioDispatcher) { repository.findGame(id) }?.let { game -> updateState { copy(selected = game) } } } }
    }
    /**
     * Work is grouped by the id after the "j2me-game:" tag; work without that tag lands under a
     * null key and is dropped. The first unfinished item sets progress, with 0 when there is no
     * "progress" key. For example, ENQUEUED with runAttemptCount 1 gives queued = true and
     * retrying = true. With no unfinished work, any FAILED item gives failed = true; otherwise the
     * game has no entry.
     */
    private fun groupDownloads(infos: List<WorkInfo>): Map<String, J2meDownloadUi> = infos.groupBy { info -> info.tags.firstOrNull { it.startsWith("j2me-game:") }?.removePrefix("j2me-game:") }
        .mapNotNull { (gameId, items) -> gameId?.let { id -> items.firstOrNull { !it.state.isFinished }?.let { active ->
            id to J2meDownloadUi(active.progress.getInt("progress", 0), queued = active.state != WorkInfo.State.RUNNING, retrying = active.runAttemptCount > 0 && active.state != WorkInfo.State.RUNNING)
        } ?: items.takeIf { it.isNotEmpty() && it.any { value -> value.state == WorkInfo.State.FAILED } }?.let { id to J2meDownloadUi(failed = true) } } }.toMap()

    // The screens send their intents through onIntent.
    override fun onIntent(intent: CatalogIntent) = handleIntent(intent)

    override fun handleIntent(intent: CatalogIntent) { when (intent) {
        CatalogIntent.Start -> { updateState { copy(storageGranted = repository.isStorageReady()) }; viewModelScope.launch(ioDispatcher) { repository.verifyInstalledGames() }; if (!initialized) { initialized = true; loadCatalog(reset = true) } }
        // Clearing the text on close goes through SearchQuery, so the saved state and the reload
        // decision follow the same path as typing.
        CatalogIntent.ToggleSearch -> { val open = !state.value.searchOpen; savedState.set("java.searchOpen", open); updateState { copy(searchOpen = open) }; if (!open && state.value.search.isNotEmpty()) handleIntent(CatalogIntent.SearchQuery("")) }
        // Reload starts over only when pager.offset is 0; otherwise it keeps the loaded games and
        // asks for the page at the current offset.
        CatalogIntent.Refresh -> loadCatalog(reset = true); CatalogIntent.Reload -> if (!state.value.loading) loadCatalog(reset = pager.offset == 0)
        // LoadMore does nothing while a load runs, after an error, or when the last result
        // reported no more pages; after an error, Reload resumes.
        CatalogIntent.LoadMore -> if (state.value.more && !state.value.loading && !state.value.error) loadCatalog(reset = false)
        is CatalogIntent.SearchQuery -> if (intent.text != state.value.search) {
            // Comparing normalized forms means edits that normalize to the same query update the
            // stored text without starting a request.
            val previous = InputSanitizer.normalizeValid(state.value.search)
            savedState.set("java.search", intent.text); updateState { copy(search = intent.text) }
            val current = InputSanitizer.normalizeValid(intent.text)
            // The 300 ms debounce applies only to non-empty queries, so a cleared query reloads at
            // once.
            if (current != previous) loadCatalog(reset = true, debounce = !current.isNullOrEmpty())
        }
        is CatalogIntent.SelectGame -> { launchJob?.cancel(); savedState.set("gameId", intent.game.id); updateState { copy(selected = intent.game, storageGranted = repository.isStorageReady()) } }
        // Both selection changes cancel launchJob, so a launch for the previous game is not
        // emitted; its finally block still clears launching.
        CatalogIntent.ClearSelection -> { launchJob?.cancel(); savedState.set<String>("gameId", null); updateState { copy(selected = null) } }
        CatalogIntent.RetryIntent -> scheduleDownload()
        // Uses the same unique work name that scheduleDownload enqueues under.
        CatalogIntent.CancelIntent -> state.value.selected?.let { workManager.cancelUniqueWork(J2meDownloadWorker.workName(it.id)) }
        CatalogIntent.Delete -> state.value.selected?.let { game -> viewModelScope.launch {
            // Cancellation and non-Exception throwables are rethrown so the coroutine still
            // cancels; other failures are logged and reported as ActionFailed.
            runCatching { withContext(ioDispatcher) { repository.removeInstalledGame(game.id) } }
                .onFailure { if (it !is Exception || it is CancellationException) throw it; Timber.e(it, "Java deletion failed"); emitEffect(CatalogEffect.ActionFailed) }
        } }
        CatalogIntent.PlayIntent -> {
            val game = state.value.selected
            // The launching flag ignores repeat taps until the current attempt finishes.
            if (game != null && !state.value.launching) {
                updateState { copy(launching = true) }
                launchJob = viewModelScope.launch {
                    try {
                        val launchIntent = launcher.buildLaunchIntent(game.id)
                        // Fade suppression runs only after the launch intent was built, so a
                        // failed build leaves the title audio untouched.
                        titleAudio.suppressFade()
                        emitEffect(CatalogEffect.Launch(launchIntent))
                    } catch (error: CancellationException) {
                        throw error
                    } catch (error: Exception) {
                        Timber.d(error, "Java launch failed")
                        emitEffect(CatalogEffect.LaunchFailed)
                    } finally {
                        updateState { copy(launching = false) }
                    }
                }
            }
        }
        CatalogIntent.StorageIntent -> emitEffect(CatalogEffect.RequestStorage)
    } }

    fun resourceForId(id: String): String = repository.resourceForId(id)

    fun resourceForFilename(filename: String): String = repository.resourceForFilename(filename)

    /** The screens' artwork URL of a stored file path (icon, cover, screenshot); null for none. */
    fun assetUrl(path: String?): String? = repository.resolveStoragePathOrNull(path)

    /** The details backdrop's URL of a cover asset id; null for none. */
    fun blurredAssetUrl(assetId: String?): String? = assetId?.let(::resourceForId)

    /**
     * Missing storage becomes a RequestStorage effect. An invalid variant or an already installed
     * game returns silently. The game is saved on the IO dispatcher before the work is enqueued,
     * and the worker receives only its id.
     */
    private fun scheduleDownload() {
        val game = state.value.selected ?: return
        if (!repository.isStorageReady()) return emitEffect(CatalogEffect.RequestStorage)
        if (!J2meVariantValidator.isValid(game.variant) || game.id in state.value.installedIds) return
        viewModelScope.launch {
            runCatching {
                withContext(ioDispatcher) { repository.saveGame(game) }
                // LINEAR backoff with 10 seconds makes retries wait about 10, 20, 30 seconds and
                // so on; the two tags are what groupDownloads reads back.
                val work = OneTimeWorkRequestBuilder<J2meDownloadWorker>()
                    .setInputData(workDataOf("j2me-game-id" to game.id))
                    .setConstraints(Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED).build()).setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.SECONDS)
                    .addTag("j2me-download").addTag("j2me-game:${game.id}").build()
                // With KEEP, retrying while work of that name is still pending leaves the existing
                // work in place.
                workManager.enqueueUniqueWork(J2meDownloadWorker.workName(game.id), ExistingWorkPolicy.KEEP, work)
            }.onFailure {
                if (it !is Exception || it is CancellationException) throw it
                Timber.e(it, "Java download scheduling failed")
                emitEffect(CatalogEffect.ActionFailed)
            }
        }
    }

    /**
     * A query that does not normalize to a valid value cancels any request, resets the pager and
     * shows an empty list with no error.
     */
    private fun loadCatalog(reset: Boolean, debounce: Boolean = false) {
        val search = InputSanitizer.normalizeValid(state.value.search) ?: run {
            refreshJob?.cancel(); pager.newRequest(true)
            updateState { copy(games = emptyList(), loading = false, more = false, error = false, cached = false) }
            return
        }
        // An append gives way to a running load, while a reset always cancels and replaces it.
        if (!reset && state.value.loading) return
        refreshJob?.cancel(); val request = pager.newRequest(reset)
        // cached stays set only when appending, since a reset replaces the games it described.
        updateState { copy(games = if (reset) emptyList() else games, loading = true, more = if (reset) false else more, error = false, cached = !reset && cached) }
        refreshJob = viewModelScope.launch {
            runCatching {
                if (debounce) delay(300)
                withContext(ioDispatcher) { repository.searchRemote(request.offset, search) }
            }.onSuccess { result ->
                ensureActive()
                // advance returns false when a newer request has taken over the pager, so this
                // result is dropped.
                if (!pager.advance(request, result.nextOffset)) return@launch
                // distinctBy keeps the first copy of a game that shows up again on a later page.
                updateState { copy(games = (if (reset) result.games else games + result.games).distinctBy { it.id }, loading = false, more = result.hasMore, cached = false) }
            }.onFailure { error ->
                if (error !is Exception || error is CancellationException) throw error
                Timber.e(error, "Java catalog request failed")
            }.onFailure {
                // A failed reset falls back to the local title search, or to an empty list if that
                // also fails; a failed append keeps the games already shown.
                val cached = if (reset) runCatching { withContext(ioDispatcher) { repository.searchByTitle(search) } }
                    .getOrElse { error -> if (error !is Exception || error is CancellationException) throw error; Timber.e(error, "Java catalog cache unavailable"); emptyList() }
                    else state.value.games
                ensureActive()
                if (!pager.isCurrent(request)) return@launch
                // error is set in both cases; cached marks a reset fallback only when it found at
                // least one game.
                updateState { copy(games = cached, loading = false, more = if (reset) false else more, error = true, cached = if (reset) cached.isNotEmpty() else this.cached) }
            }
        }
    }
}
