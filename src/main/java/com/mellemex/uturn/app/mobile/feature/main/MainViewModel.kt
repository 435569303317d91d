/*
 * Holds the main screen's state as one immutable UiState, replaced through updateState. Two
 * collectors start in init. One merges the pending-operation flags into busy flags. The other
 * follows the connected controllers, inspects only newly seen ones off the main thread, and passes
 * per-device statuses to a ControllerMappingTracker, whose warning is copied into state.
 * handleIntent handles route changes, warning dismissals and the update-service query, and
 * onAction(Initialize) starts that query.
 */
package com.mellemex.uturn.app.mobile.feature.main

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.launch.ApolloErrorMapper
import app.launch.ApolloErrorResult
import app.launch.awaitResponse
import apollooperation.executeApolloOperation
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.app.shared.input.InputDeviceManager2 as InputDeviceManager
import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor
import app.zendetix.ControllerMappingStatus
import app.zendetix.ControllerMappingTracker
import app.zendetix.MissingZendeTixWarning
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvi.MviViewModel
import mvi.updateState
import savesync.SaveSyncManager
import com.mellemex.uturn.app.R
import app.query2.UpdateServiceQuery

@HiltViewModel
class MainViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val saveSyncManager: SaveSyncManager,
    private val apolloClient: ApolloClient,
    private val apolloErrorHandler: ApolloErrorMapper,
    private val pendingOperationsMonitor: PendingOperationsMonitor,
    private val inputDeviceManager: InputDeviceManager
) : MviViewModel<MainViewModel.UiState, MainEvent, Nothing>(MainViewModel.UiState()) {

    /** Routes the main screen is asked to open. No main-screen event asks for one yet. */
    val navigationEvents: Flow<String> = emptyFlow()

    private val syncStatusFlow: Flow<Boolean> = pendingOperationsMonitor.syncStatusFlow()
    private val operationFlow: Flow<Boolean> = pendingOperationsMonitor.operationFlow()
    /**
     * The tracker keeps warning state across controller emissions and dismissals, so the collector
     * and DismissWarningEvent both go through this one instance.
     */
    private val controllerMapper = ControllerMappingTracker()
    /**
     * Written only by the controller collector. It holds the IDs from the previous emission, so a
     * device stays uninspected while it remains connected. A device that disconnects and
     * reconnects is inspected again.
     */
    private var knownDeviceIds: Set<Int> = emptySet()

    init {
        viewModelScope.launch {
            // combine waits until both flows have emitted once, then emits on every change of
            // either. For example, sync true and operation false gives operationInProgress true
            // and launchBlockingOperationInProgress false.
            combine(syncStatusFlow, operationFlow) { flag1, flag2 -> flag1 to flag2 }
                .collect { (autoSave, operation) ->
                    updateState { withOperationState(autoSave, operation) }
                }
        }

        viewModelScope.launch {
            inputDeviceManager.controllers().collect { devices ->
                val previousIds = knownDeviceIds
                // The previous set is captured first, because this line replaces it with the IDs
                // of the current emission.
                knownDeviceIds = devices.mapTo(mutableSetOf()) { it.id }
                // Only devices that were not present in the previous emission are inspected.
                val newDevices = devices.filter { it.id !in previousIds }
                // Inspection runs on the IO dispatcher. Devices for which inspectDevice returns
                // null get no entry. If two results share a deviceId, associateBy keeps the last
                // one.
                val missingDetails = withContext(Dispatchers.IO) {
                    newDevices
                        .mapNotNull { device -> inspectDevice(device, inputDeviceManager) }
                        .associateBy { it.deviceId }
                }
                // Every connected device gets a status, not only the new ones. Devices seen before
                // get null details. For example, with devices [1, 2], where 1 was already known
                // and 2 was inspected with a result, the statuses are (1, null) and (2, result).
                val statuses = devices.map { device ->
                    ControllerMappingStatus(
                        device.id,
                        missingDetails[device.id]
                    )
                }
                val nextWarning = controllerMapper.updateStatuses(statuses)
                // This goes through the equality check in withControllerMappingWarning, so an
                // unchanged warning leaves the state instance as it is.
                updateState { withControllerMappingWarning(nextWarning, this) }
            }
        }
    }

    override fun handleIntent(intent: MainEvent) {
        when (intent) {
            is MainEvent.RouteChangedEvent -> {
                // Both checks must pass. They are read once, when the route event arrives, and the
                // flag is not refreshed again until the next route change.
                val autoSaveSupported = saveSyncManager.isSaveSyncEnabled() && saveSyncManager.canSync()
                updateState { applyNavigationIntent(intent, autoSaveSupported, this) }
            }

            is MainEvent.DismissWarningEvent -> {
                // The tracker chooses the next warning after this device is released. It may
                // return another device's warning or null.
                val nextWarning = controllerMapper.releaseDevice(intent.deviceId)
                updateState { copy(controllerMappingWarning = nextWarning) }
            }

            MainEvent.CheckUpdateEvent -> {
                this.checkForUpdates()
            }
        }
    }

    fun onAction(action: MainAction) {
        when (action) {
            // The host starts by checking the update service, which the splash overlay waits on.
            MainAction.Initialize -> handleIntent(MainEvent.CheckUpdateEvent)
        }
    }

    private fun checkForUpdates() {
        // The arguments are, in order, a loading step, a response handler, a failure handler, a
        // label string, the error mapper, and the suspending query call.
        executeApolloOperation(
            { updateState { withServiceLoading(this) } },
            { response ->
                if (!response.hasErrors()) {
                    // Missing data or a null updateService field counts as an empty list, so the
                    // screen shows the empty message instead of an error.
                    val result = response.data?.updateService ?: emptyList()
                    updateState { withServiceSuccessOrEmpty(result, this) }
                } else {
                    // A response that carries GraphQL errors always shows the fixed error string,
                    // and any partial data is ignored.
                    updateState { withServiceFullError(this) }
                }
            },
            { error: ApolloErrorResult ->
                val errorMessage = error.message ?: appContext.getString(R.string.generic_error)
                // If the mapped error has no message, the generic error string is shown instead.
                updateState { withServiceError(errorMessage, this) }
            },
            appContext.getString(R.string.update_service_operation),
            apolloErrorHandler,
            { apolloClient.query(UpdateServiceQuery()).awaitResponse() }
        )
    }

    private fun applyNavigationIntent(
        intent: MainEvent.RouteChangedEvent,
        saveSyncEnabled: Boolean,
        state: UiState
    ): UiState = state.withNavigationEntry(intent.currentRoute, saveSyncEnabled)

    private fun withControllerMappingWarning(
        warning: MissingZendeTixWarning?,
        state: UiState
    ): UiState = if (state.controllerMappingWarning == warning) {
        // The existing instance is returned when the warning is unchanged, and a copy is made only
        // on change.
        state
    } else {
        state.copy(controllerMappingWarning = warning)
    }

    private fun withServiceError(
        errorMessage: String,
        state: UiState
    ): UiState = state.copy(updateServiceStatus = ServiceStatus.ErrorStatus(errorMessage))

    private fun withServiceLoading(state: UiState): UiState = state.copy(
        updateServiceStatus = ServiceStatus.LoadingStatus
    )

    private fun withServiceSuccessOrEmpty(
        controllers: List<Any?>,
        state: UiState
    ): UiState = state.copy(
        updateServiceStatus = if (controllers.isNotEmpty()) {
            // ReadyStatus is used only for a non-empty list. An empty list becomes a MessageStatus
            // with the empty-result string.
            ServiceStatus.ReadyStatus(controllers)
        } else {
            ServiceStatus.MessageStatus(this@MainViewModel.appContext.getString(R.string.update_service_empty))
        }
    )

    private fun withServiceFullError(state: UiState): UiState = state.copy(
        updateServiceStatus = ServiceStatus.ErrorStatus(
            error = this@MainViewModel.appContext.getString(
                R.string.update_service_error
            )
        )
    )

    /** Operation flags: a running sync or operation marks the screen busy; an operation also blocks launches. */
    private fun UiState.withOperationState(syncing: Boolean, operation: Boolean): UiState =
        copy(operationInProgress = syncing || operation, launchBlockingOperationInProgress = operation)

    private fun UiState.withNavigationEntry(route: MainRoute, saveSyncEnabled: Boolean): UiState =
        copy(currentRoute = route, saveSyncEnabled = saveSyncEnabled)

    /**
     * The defaults describe the screen before any flow emits: the home route, not busy, save sync
     * off, an idle update check and no warning.
     */
    data class UiState(
        val currentRoute: MainRoute = MainRoute.HOME,
        val operationInProgress: Boolean = false,
        val launchBlockingOperationInProgress: Boolean = false,
        val saveSyncEnabled: Boolean = false,
        val updateServiceStatus: ServiceStatus = ServiceStatus.IdleStatus,
        val controllerMappingWarning: MissingZendeTixWarning? = null
    ) : mvi.UiState

    /**
     * The status starts as IdleStatus, becomes LoadingStatus when the query starts, and ends as
     * ReadyStatus, MessageStatus or ErrorStatus. The classes with a payload are not data classes,
     * so two instances with the same content are not equal.
     */
    sealed class ServiceStatus {
        class MessageStatus(val message: String) : ServiceStatus()

        class ErrorStatus(val error: String) : ServiceStatus()

        object IdleStatus : ServiceStatus()

        object LoadingStatus : ServiceStatus()

        class ReadyStatus(val result: List<Any?>) : ServiceStatus()
    }
}
