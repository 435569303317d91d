package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import androidx.core.content.edit
import app.model.Game
import app.storage2.StorageInfoProvider
import com.google.gson.Gson
import com.mellemex.uturn.app.shared.library.LibraryImportDescriptorStore
import com.mellemex.uturn.app.shared.library.LibraryScanCoordinator
import com.mellemex.uturn.app.shared.library.MaintenanceTrigger
import com.mellemex.uturn.app.shared.library.PendingOperationsMonitor
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.Lazy
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Local-network peers of this device: the listening socket other devices reach, the peers found and
 * the saved connections, the catalogs both sides can send, and the transfer queue that moves game
 * files between them. Messages are one JSON line each way; a file follows its reply as raw bytes.
 */
class LocalNetworkPeerManager(
    private val context: Context,
    private val gson: Gson,
    private val sharedPreferences: Lazy<SharedPreferences>,
    private val retrogradeDatabase: RetrogradeDatabase,
    private val storageOverViewManager: StorageInfoProvider,
    private val pendingOperationsMonitor: PendingOperationsMonitor,
    private val maintenanceCoordinator: LibraryScanCoordinator,
    private val applicationScope: CoroutineScope,
    private val libraryImportDescriptorStore: LibraryImportDescriptorStore,
    private val multiplayerSettingsStore: MultiplayerSettingsStore,
    private val transferQueueStore: LocalTransferQueueStore,
) {
    data class LocalNode(
        val instanceId: String,
        val deviceName: String,
        val ipAddress: String?,
        val gateway: String?,
        val servicePort: Int,
    )

    data class DiscoveredPeer(
        val instanceId: String,
        val deviceName: String,
        val primaryAddress: String,
        val ipAddress: String?,
        val gatewayAddress: String?,
        val port: Int,
        val lastSeenAt: Long,
    )

    data class StoredPeerConnection(
        val instanceId: String,
        val sessionId: String,
        val deviceName: String,
        val hostAddress: String,
        val servicePort: Int,
        val connectedAt: Long,
        val lastVerifiedSuccess: Boolean? = null,
    )

    /** Saved form of a connection (preferences, as a JSON list). */
    data class StoredPeerConnectionPayload(
        val instanceId: String,
        val sessionId: String,
        val deviceName: String,
        val hostAddress: String,
        val servicePort: Int,
        val connectedAt: Long,
    )

    data class UiState(
        val availabilityEnabled: Boolean = false,
        val localNode: LocalNode? = null,
        val discoveredPeers: List<DiscoveredPeer> = emptyList(),
        val connections: List<StoredPeerConnection> = emptyList(),
        val connectingPeerIds: Set<String> = emptySet(),
        val scanInProgress: Boolean = false,
        val pendingPairingRequest: LocalPairingRequest? = null,
    )

    data class BenchmarkResult(
        val peerId: String,
        val bytesPerSecond: Long,
        val measuredAt: Long,
    )

    data class SocketMessage(
        val type: String,
        val node: LocalNode? = null,
        val sessionId: String? = null,
        val platformId: String? = null,
        val fileUri: String? = null,
        val totalBytes: Long? = null,
        val summary: TransferCatalogSummary? = null,
        val games: List<TransferGameItem>? = null,
        val error: String? = null,
    )

    data class TransferGameItem(
        val fileUri: String,
        val fileName: String,
        val titleFa: String,
        val titleEn: String,
        val systemId: String,
        val platformId: String,
        val platformTitleFa: String,
        val sizeBytes: Long = 0L,
        val transferFlag: Boolean = false,
        val isSelected: Boolean = false,
    )

    data class TransferPlatformSummary(
        val platformId: String,
        val titleFa: String?,
        val gameCount: Int,
    )

    data class TransferCatalogSummary(
        val deviceName: String,
        val hasLibraryPermission: Boolean,
        val indexingInProgress: Boolean,
        val platforms: List<TransferPlatformSummary>,
    )

    enum class TransferDirection { SEND, RECEIVE }

    enum class TransferJobStatus { QUEUED, RUNNING, RETRYING, VERIFYING, PAUSED, FAILED, COMPLETED }

    data class TransferJob(
        val id: String,
        val peerId: String,
        val peerName: String,
        val direction: TransferDirection,
        val status: TransferJobStatus,
        val game: TransferGameItem,
        val totalBytes: Long,
        val transferredBytes: Long = 0L,
        val retryAttempt: Int = 0,
        val retryLimit: Int = 3,
        val createdAt: Long,
        val updatedAt: Long,
        val errorMessage: String? = null,
        val bytesPerSecond: Long? = null,
    )

    data class TransferJobsState(
        val jobs: List<TransferJob> = emptyList(),
        val orphanTempFiles: List<String> = emptyList(),
    )

    internal val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state.asStateFlow()

    private val _benchmarkResults = MutableStateFlow<List<BenchmarkResult>>(emptyList())
    val benchmarkResults: StateFlow<List<BenchmarkResult>> = _benchmarkResults.asStateFlow()

    private val _transferJobsState = MutableStateFlow(TransferJobsState(transferQueueStore.loadJobs()))
    val transferJobsState: StateFlow<TransferJobsState> = _transferJobsState.asStateFlow()

    private val _messages = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val messages: SharedFlow<String> = _messages.asSharedFlow()

    internal val _libraryIndexingInProgress = MutableStateFlow(false)
    val libraryIndexingInProgress: StateFlow<Boolean> = _libraryIndexingInProgress.asStateFlow()

    /** This installation's id on the local network, kept across starts. */
    val instanceId: String by lazy {
        sharedPreferences.get().getString(KEY_INSTANCE_ID, null) ?: UUID.randomUUID().toString().also { id ->
            sharedPreferences.get().edit { putString(KEY_INSTANCE_ID, id) }
        }
    }

    init {
        applicationScope.launch { pendingOperationsMonitor.observeIndexing().collect(LibraryIndexingCollector(this@LocalNetworkPeerManager)) }
    }

    private var serverSocket: ServerSocket? = null
    private var serverJob: Job? = null
    private val cancelledJobIds = mutableSetOf<String>()

    fun setAvailabilityEnabled(enabled: Boolean) {
        if (enabled) startServer() else stopServer()
        _state.update { it.copy(availabilityEnabled = enabled && serverSocket != null) }
    }

    private fun startServer() {
        if (serverSocket != null) return
        val socket = runCatching { ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(bindAddress(), 0)) } }
            .getOrNull() ?: return
        serverSocket = socket
        _state.update {
            it.copy(localNode = LocalNode(instanceId, deviceName(), socket.inetAddress.hostAddress, null, socket.localPort))
        }
        serverJob = applicationScope.launch(Dispatchers.IO) {
            while (!socket.isClosed) {
                val client = runCatching { socket.accept() }.getOrNull() ?: break
                launch { client.use { serveClientSocket(this@LocalNetworkPeerManager, it) } }
            }
        }
    }

    private fun stopServer() {
        serverJob?.cancel()
        runCatching { serverSocket?.close() }
        serverSocket = null
        _state.update { it.copy(localNode = null, scanInProgress = false) }
    }

    /** Answers one request of a peer on its socket. */
    internal suspend fun handleClient(client: Socket) {
        val reader = client.getInputStream().bufferedReader()
        val output = DataOutputStream(client.getOutputStream())
        val request = runCatching { gson.fromJson(reader.readLine(), SocketMessage::class.java) }.getOrNull() ?: return
        val node = state.value.localNode
        val reply: SocketMessage = when (request.type) {
            "identify" -> SocketMessage(type = "identity", node = node)
            "pair" -> {
                val peer = request.node
                if (peer == null || request.sessionId == null || !state.value.availabilityEnabled) {
                    SocketMessage(type = "error", error = "rejected")
                } else {
                    val address = client.inetAddress.hostAddress ?: peer.ipAddress.orEmpty()
                    saveConnection(StoredPeerConnection(peer.instanceId, request.sessionId, peer.deviceName, address, peer.servicePort, System.currentTimeMillis(), true))
                    SocketMessage(type = "paired", node = node, sessionId = request.sessionId)
                }
            }
            "catalog" -> SocketMessage(type = "catalog", summary = loadLocalCatalogSummary())
            "platform_games" -> SocketMessage(type = "platform_games", games = loadLocalPlatformGames(request.platformId.orEmpty()))
            "download" -> {
                val game = loadLocalGames().firstOrNull { it.fileUri == request.fileUri }
                val file = game?.let { fileOf(it.fileUri) }?.takeIf { it.isFile }
                if (file == null) {
                    SocketMessage(type = "error", error = "not_found")
                } else {
                    output.writeLine(SocketMessage(type = "file", totalBytes = file.length()))
                    file.inputStream().use { it.copyTo(output) }
                    output.flush()
                    return
                }
            }
            "upload" -> {
                val game = request.games?.firstOrNull()
                val total = request.totalBytes ?: -1L
                if (game == null || total < 0L || !state.value.availabilityEnabled) {
                    SocketMessage(type = "error", error = "rejected")
                } else {
                    output.writeLine(SocketMessage(type = "ready"))
                    val received = receiveFile(DataInputStream(client.getInputStream()), game, total)
                    SocketMessage(type = if (received) "received" else "error")
                }
            }
            else -> SocketMessage(type = "error", error = "unknown")
        }
        output.writeLine(reply)
        output.flush()
    }

    /** Sends one request to a peer and reads its reply; null when the peer can't be reached. */
    internal fun exchange(host: String, port: Int, request: SocketMessage): SocketMessage? = runCatching {
        Socket().use { socket ->
            socket.connect(InetSocketAddress(host, port), CONNECT_TIMEOUT_MS)
            socket.soTimeout = READ_TIMEOUT_MS
            DataOutputStream(socket.getOutputStream()).apply { writeLine(request); flush() }
            gson.fromJson(socket.getInputStream().bufferedReader().readLine(), SocketMessage::class.java)
        }
    }.getOrNull()

    internal fun upsertDiscoveredPeer(peer: DiscoveredPeer) {
        _state.update { current ->
            current.copy(discoveredPeers = (current.discoveredPeers.filterNot { it.instanceId == peer.instanceId } + peer)
                .sortedWith(DeviceNameComparator()))
        }
    }

    /** Pairs with a discovered peer: both sides save the connection under one session id. */
    suspend fun connectToPeer(peer: DiscoveredPeer): Boolean = withContext(Dispatchers.IO) {
        _state.update { it.copy(connectingPeerIds = it.connectingPeerIds + peer.instanceId) }
        val sessionId = UUID.randomUUID().toString()
        val reply = exchange(peer.primaryAddress, peer.port, SocketMessage(type = "pair", node = state.value.localNode, sessionId = sessionId))
        val paired = reply?.type == "paired" && reply.node?.instanceId == peer.instanceId
        if (paired) {
            saveConnection(StoredPeerConnection(peer.instanceId, sessionId, peer.deviceName, peer.primaryAddress, peer.port, System.currentTimeMillis(), true))
        }
        _state.update { it.copy(connectingPeerIds = it.connectingPeerIds - peer.instanceId) }
        paired
    }

    private fun saveConnection(connection: StoredPeerConnection) {
        _state.update { current ->
            current.copy(connections = (current.connections.filterNot { it.instanceId == connection.instanceId } + connection)
                .sortedWith(LoadedConnectionsNewestFirst()))
        }
        val payloads = state.value.connections.map {
            StoredPeerConnectionPayload(it.instanceId, it.sessionId, it.deviceName, it.hostAddress, it.servicePort, it.connectedAt)
        }
        sharedPreferences.get().edit { putString(KEY_CONNECTIONS, gson.toJson(payloads)) }
    }

    /** Loads the saved connections; each stays unverified until verifyConnection reaches it. */
    fun reviewSavedConnectionsForCurrentNetwork() {
        val saved = runCatching {
            gson.fromJson<List<StoredPeerConnectionPayload>>(
                sharedPreferences.get().getString(KEY_CONNECTIONS, null) ?: return,
                StoredPeerConnectionPayloadType().type,
            )
        }.getOrNull().orEmpty()
        val known = state.value.connections.associateBy { it.instanceId }
        _state.update { current ->
            current.copy(connections = saved.map { payload ->
                known[payload.instanceId] ?: StoredPeerConnection(
                    payload.instanceId, payload.sessionId, payload.deviceName, payload.hostAddress,
                    payload.servicePort, payload.connectedAt,
                )
            }.sortedWith(LoadedConnectionsNewestFirst()))
        }
    }

    fun verifyConnection(instanceId: String, showFailure: Boolean) {
        val connection = state.value.connections.firstOrNull { it.instanceId == instanceId } ?: return
        applicationScope.launch(Dispatchers.IO) {
            val identity = exchange(connection.hostAddress, connection.servicePort, SocketMessage(type = "identify"))
            val success = identity?.type == "identity" && identity.node?.instanceId == instanceId
            _state.update { current ->
                current.copy(connections = current.connections.map {
                    if (it.instanceId == instanceId) it.copy(lastVerifiedSuccess = success) else it
                })
            }
            if (!success && showFailure) _messages.tryEmit(connection.deviceName)
        }
    }

    private fun connectionOf(instanceId: String): StoredPeerConnection? =
        state.value.connections.firstOrNull { it.instanceId == instanceId }

    fun loadLocalCatalogSummary(): TransferCatalogSummary {
        val games = loadLocalGames()
        return TransferCatalogSummary(
            deviceName = deviceName(),
            hasLibraryPermission = true,
            indexingInProgress = libraryIndexingInProgress.value,
            platforms = games.groupBy { it.platformId }.map { (platformId, items) ->
                TransferPlatformSummary(platformId, items.first().platformTitleFa, items.size)
            }.sortedWith(TitleFaComparator()),
        )
    }

    fun loadPeerCatalogSummary(instanceId: String): TransferCatalogSummary? {
        val connection = connectionOf(instanceId) ?: return null
        return exchange(connection.hostAddress, connection.servicePort, SocketMessage(type = "catalog"))?.summary
    }

    fun loadLocalPlatformGames(platformId: String): List<TransferGameItem> =
        loadLocalGames().filter { it.platformId == platformId }

    fun loadPeerPlatformGames(instanceId: String, platformId: String): List<TransferGameItem>? {
        val connection = connectionOf(instanceId) ?: return null
        return exchange(connection.hostAddress, connection.servicePort, SocketMessage(type = "platform_games", platformId = platformId))?.games
    }

    private fun loadLocalGames(): List<TransferGameItem> =
        retrogradeDatabase.getTertiaryDao().getAllGames().map { it.toTransferItem() }

    private fun Game.toTransferItem(): TransferGameItem = TransferGameItem(
        fileUri = fileUri,
        fileName = fileName,
        titleFa = titleFa,
        titleEn = titleEn,
        systemId = systemId,
        platformId = platform,
        platformTitleFa = platform,
        sizeBytes = fileOf(fileUri)?.length() ?: 0L,
    )

    /** Queues the games for one peer and starts the queue. */
    fun enqueueTransfer(connection: StoredPeerConnection, direction: TransferDirection, games: List<TransferGameItem>) {
        val now = System.currentTimeMillis()
        val added = games.map {
            TransferJob(UUID.randomUUID().toString(), connection.instanceId, connection.deviceName, direction,
                TransferJobStatus.QUEUED, it, it.sizeBytes, createdAt = now, updatedAt = now)
        }
        updateJobs { it + added }
        processTransferQueue()
    }

    internal fun isTransferJobCancelled(jobId: String): Boolean = synchronized(cancelledJobIds) { jobId in cancelledJobIds }

    internal fun processTransferQueue() {
        val next = transferJobsState.value.nextQueuedJob() ?: return
        val connection = connectionOf(next.peerId) ?: return updateJob(next.id) {
            it.copy(status = TransferJobStatus.FAILED, errorMessage = "peer_unavailable")
        }
        updateJob(next.id) { it.copy(status = TransferJobStatus.RUNNING) }
        applicationScope.launch(Dispatchers.IO) { runTransferJob(next, this@LocalNetworkPeerManager, connection) }
    }

    internal suspend fun uploadGameToPeer(connection: StoredPeerConnection, game: TransferGameItem, jobId: String) {
        val file = fileOf(game.fileUri)?.takeIf { it.isFile } ?: return failJob(jobId, "not_found")
        val done = runCatching {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(connection.hostAddress, connection.servicePort), CONNECT_TIMEOUT_MS)
                socket.soTimeout = READ_TIMEOUT_MS
                val output = DataOutputStream(socket.getOutputStream())
                val reader = socket.getInputStream().bufferedReader()
                output.writeLine(SocketMessage(type = "upload", games = listOf(game), totalBytes = file.length()))
                output.flush()
                if (gson.fromJson(reader.readLine(), SocketMessage::class.java)?.type != "ready") return@use false
                file.inputStream().use { it.copyTo(output) }
                output.flush()
                gson.fromJson(reader.readLine(), SocketMessage::class.java)?.type == "received"
            }
        }.getOrDefault(false)
        if (done) completeJob(jobId, file.length()) else failJob(jobId, "upload_failed")
    }

    internal suspend fun downloadGameFromPeer(connection: StoredPeerConnection, game: TransferGameItem, jobId: String) {
        val done = runCatching {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(connection.hostAddress, connection.servicePort), CONNECT_TIMEOUT_MS)
                socket.soTimeout = READ_TIMEOUT_MS
                val output = DataOutputStream(socket.getOutputStream())
                output.writeLine(SocketMessage(type = "download", fileUri = game.fileUri))
                output.flush()
                val input = DataInputStream(socket.getInputStream())
                val header = gson.fromJson(input.readJsonLine(), SocketMessage::class.java)
                header?.type == "file" && receiveFile(input, game, header.totalBytes ?: -1L)
            }
        }.getOrDefault(false)
        if (done) completeJob(jobId, game.sizeBytes) else failJob(jobId, "download_failed")
    }

    /** Writes a received game beside the library's files and has the library scan it in. */
    private fun receiveFile(input: InputStream, game: TransferGameItem, totalBytes: Long): Boolean {
        if (totalBytes < 0L) return false
        val target = File(File(receivedGamesDirectory(), game.systemId), File(game.fileName).name)
        if (!target.canonicalPath.startsWith(receivedGamesDirectory().canonicalPath + File.separator)) return false
        target.parentFile?.mkdirs()
        val temp = File(target.parentFile, target.name + TEMP_SUFFIX)
        var remaining = totalBytes
        temp.outputStream().use { out ->
            val buffer = ByteArray(64 * 1024)
            while (remaining > 0) {
                val read = input.read(buffer, 0, minOf(buffer.size.toLong(), remaining).toInt())
                if (read < 0) break
                out.write(buffer, 0, read)
                remaining -= read
            }
        }
        if (remaining != 0L || !temp.renameTo(target)) {
            temp.delete()
            return false
        }
        maintenanceCoordinator.scheduleScan(MaintenanceTrigger.DOWNLOAD_COMPLETED)
        return true
    }

    private fun receivedGamesDirectory(): File = File(context.getExternalFilesDir(null) ?: context.filesDir, RECEIVED_DIRECTORY)

    private fun completeJob(jobId: String, bytes: Long) = updateJob(jobId) {
        it.copy(status = TransferJobStatus.COMPLETED, transferredBytes = bytes, totalBytes = bytes, errorMessage = null)
    }

    private fun failJob(jobId: String, message: String) = updateJob(jobId) {
        it.copy(status = TransferJobStatus.FAILED, errorMessage = message)
    }

    private fun updateJob(jobId: String, change: (TransferJob) -> TransferJob) = updateJobs { jobs ->
        jobs.map { if (it.id == jobId) change(it).copy(updatedAt = System.currentTimeMillis()) else it }
    }

    private fun updateJobs(change: (List<TransferJob>) -> List<TransferJob>) {
        _transferJobsState.update { it.copy(jobs = change(it.jobs)) }
        transferQueueStore.saveJobs(transferJobsState.value.jobs, commit = false)
    }

    private fun fileOf(fileUri: String): File? {
        val uri = Uri.parse(fileUri)
        return when (uri.scheme) {
            null -> File(fileUri)
            "file" -> uri.path?.let(::File)
            else -> null
        }
    }

    private fun DataOutputStream.writeLine(message: SocketMessage) {
        write((gson.toJson(message) + "\n").toByteArray(Charsets.UTF_8))
    }

    /** Reads one line byte by byte, so the file bytes after it stay in the stream. */
    private fun DataInputStream.readJsonLine(): String {
        val bytes = java.io.ByteArrayOutputStream()
        while (true) {
            val b = read()
            if (b < 0 || b == '\n'.code) break
            bytes.write(b)
        }
        return bytes.toString(Charsets.UTF_8.name())
    }

    private fun bindAddress(): InetAddress =
        InetAddress.getByName(System.getProperty(BIND_ADDRESS_PROPERTY) ?: "0.0.0.0")

    private fun deviceName(): String = Build.MODEL ?: "Android"

    private companion object {
        const val KEY_INSTANCE_ID = "local_network_instance_id"
        const val KEY_CONNECTIONS = "local_network_connections_v1"
        const val RECEIVED_DIRECTORY = "local-transfer"
        const val TEMP_SUFFIX = ".part"
        const val CONNECT_TIMEOUT_MS = 5_000
        const val READ_TIMEOUT_MS = 30_000
        /** Set to 127.0.0.1 to keep the listening socket on this machine (tests). */
        const val BIND_ADDRESS_PROPERTY = "uturn.localnetwork.bindAddress"
    }
}
