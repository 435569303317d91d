package com.mellemex.uturn.app.mobile.feature.touchskins

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.launch.awaitResponse
import app.push.RecorderFactory
import app.query2.GetTouchSkinsQuery
import app.selletra.InstalledSelleTraEntry
import app.selletra.SelleTraInstallRequest
import app.selletra.SelleTraMapper
import app.selletra.SelleTraStoreEntry
import app.selletra.SelleTraStoreItem
import app.selletra.SelleTraStoreUiState
import app.session.RomUrlResolver
import app.session2.LoadTracker
import app.session2.SessionManager
import app.session2.SkinAccessPolicy
import app.session2.SkinAccessResult
import com.apollographql.apollo.ApolloClient
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import com.mellemex.uturn.app.di.IoDispatcher
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import selletra.InstalledSelleTra
import selletra.SelleTraCache
import selletra.compareVersions
import timber.log.Timber

/**
 * The touch-skin store (routes TOUCH_SKIN_STORE / TOUCH_SKIN_DETAIL): loads the published skins from the
 * backend, pairs each with its install state from [SelleTraCache], and hands installs to [SelleTraInstallWork].
 */
@HiltViewModel
class TouchSkinsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val apolloClient: ApolloClient,
    private val baseGen: RomUrlResolver,
    private val workManager: WorkManager,
    private val sessionManager: SessionManager,
    private val settingsManager: TouchControllerSettingsManager,
    private val accessPolicy: SkinAccessPolicy,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val performanceTracer: RecorderFactory,
) : ViewModel() {

    private val _uiState = MutableStateFlow(SelleTraStoreUiState())
    val uiState: StateFlow<SelleTraStoreUiState> = _uiState.asStateFlow()

    private var items: List<SelleTraStoreItem> = emptyList()

    /** The skin installs' work (SelleTraInstallWork): a running one is a download, a failed one an error. */
    private var installWork: List<WorkInfo> = emptyList()

    init {
        viewModelScope.launch {
            SelleTraCache.installedSkinsFlow.collect { publish(it) }
        }
        viewModelScope.launch {
            workManager.getWorkInfosByTagFlow("touch-skin-install").collect {
                installWork = it
                publish(SelleTraCache.installedSkinsFlow.value)
            }
        }
        load(refresh = false)
    }

    fun onAction(action: SelleTraAction) {
        when (action) {
            is SelleTraAction.Refresh -> load(refresh = true)
        }
    }

    /** Queues the skin's download unless the account may not download skins; returns that decision. */
    fun install(item: SelleTraStoreItem): SkinAccessResult {
        val access = accessPolicy.downloadAccess()
        if (access != SkinAccessResult.ALLOWED) return access
        SelleTraInstallWork.enqueueInstall(
            workManager,
            SelleTraInstallRequest(item.skinId, item.controllerId, item.version, item.size, item.sha256),
        )
        return access
    }

    /** Applies an installed skin to its controller when the skin licence allows it; returns that decision. */
    fun activate(entry: InstalledSelleTraEntry): SkinAccessResult {
        val access = accessPolicy.activateSkin(entry.controllerId, entry.skinId)
        if (access == SkinAccessResult.ALLOWED) applySkin(entry, entry.skinId)
        return access
    }

    /** Puts the controller back on the built-in skin. */
    fun deactivate(entry: InstalledSelleTraEntry) = applySkin(entry, NATIVE_SKIN_ID)

    /** Queues the store's newer package of an installed skin. */
    fun update(entry: InstalledSelleTraEntry) {
        items.firstOrNull { it.skinId == entry.skinId && it.controllerId == entry.controllerId }?.let(::install)
    }

    /** Drops an installed skin's package from the device (an active one first gives way to the built-in skin). */
    fun remove(entry: InstalledSelleTraEntry) {
        if (entry.active) deactivate(entry)
        val skin = SelleTraCache.installedSkinsFlow.value.firstOrNull { it.packageFile == entry.packageFile } ?: return
        SelleTraCache.removeSkin(skin)
        skin.packageFile.delete()
    }

    private fun applySkin(entry: InstalledSelleTraEntry, skinId: String) {
        viewModelScope.launch {
            val profile = settingsManager.loadProfile(entry.controllerId)
            settingsManager.persist(settingsManager.setSkin(profile, entry.controllerId, skinId))
            publish(SelleTraCache.installedSkinsFlow.value)
        }
    }

    private fun load(refresh: Boolean) {
        _uiState.update { it.copy(loading = !refresh, refreshing = refresh, error = null) }
        viewModelScope.launch {
            try {
                val response = withContext(ioDispatcher) {
                    LoadTracker.runTrackedLoad(
                        recorderFactory = performanceTracer,
                        name = "touch_skins_load",
                        source = if (refresh) "refresh" else "initial",
                        countOf = { it.touch_skins.size },
                        load = { apolloClient.query(GetTouchSkinsQuery()).awaitResponse() },
                    )
                }
                val data = response.data
                if (response.hasErrors() || data == null) {
                    _uiState.update { it.copy(loading = false, refreshing = false, error = "Unable to load touch skins") }
                    return@launch
                }
                items = SelleTraMapper.selectUniqueSkins(
                    data.touch_skins.mapNotNull { SelleTraMapper.toSelleTra(it, baseGen::resolveAlias) },
                )
                _uiState.update { it.copy(loading = false, refreshing = false) }
                publish(SelleTraCache.installedSkinsFlow.value)
            } catch (error: Exception) {
                Timber.d(error, "Touch skin store load failed")
                _uiState.update {
                    it.copy(loading = false, refreshing = false, error = error.message ?: "Unable to load touch skins")
                }
            }
        }
    }

    /** InstalledSelleTra names the skin id `version` and the package version `revision`. */
    private fun publish(installed: List<InstalledSelleTra>) {
        val entries = installed.map { skin ->
            val latest = items.firstOrNull { it.skinId == skin.version && it.controllerId == skin.controllerId }
            InstalledSelleTraEntry(
                skinId = skin.version,
                controllerId = skin.controllerId,
                name = latest?.nameFa ?: skin.manifest.name,
                nameEn = latest?.nameEn ?: skin.manifest.name,
                author = skin.manifest.author,
                version = skin.revision,
                sizeBytes = skin.packageFile.length(),
                active = settingsManager.getSkinId(settingsManager.loadProfile(skin.controllerId), skin.controllerId) == skin.version,
                activationGranted = accessPolicy.canUseSkin(skin.controllerId, skin.version),
                updateAvailable = latest != null && compareVersions(latest.version, skin.revision) > 0,
                platformName = latest?.platformNameEn ?: skin.controllerId.name,
                packageFile = skin.packageFile,
                sha256 = skin.sha256,
                previewAsset = null,
                screenshotUrl = latest?.screenshots?.firstOrNull(),
            )
        }
        val storeEntries = items.map { item ->
            val match = entries.firstOrNull { it.skinId == item.skinId && it.controllerId == item.controllerId }
            val work = installWork.filter { "touch-skin-id:${item.skinId}" in it.tags }.let { works -> works.firstOrNull { !it.state.isFinished } ?: works.lastOrNull() }
            val total = work?.progress?.getLong("total", 0L) ?: 0L
            val state = when {
                work != null && !work.state.isFinished ->
                    InstallState.Downloading(if (total > 0) work.progress.getLong("downloaded", 0L).toFloat() / total else null)
                match == null && work?.state == WorkInfo.State.FAILED -> InstallState.Error(work.outputData.getString("error").orEmpty())
                match == null -> InstallState.NotInstalled
                match.updateAvailable -> InstallState.UpdateAvailable
                match.active -> InstallState.Active
                else -> InstallState.Installed
            }
            SelleTraStoreEntry(item, state)
        }
        _uiState.update {
            it.copy(entries = storeEntries, installed = entries, accountAccess = accessPolicy.currentAccess())
        }
    }

    private companion object {
        /** The built-in skin's id (SkinAccessPolicy lets it through without a grant). */
        const val NATIVE_SKIN_ID = "uturn-native"
    }
}
