package com.mellemex.uturn.app

import android.app.Application
import app.endpoint.EndpointRegistry
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import android.provider.Settings
import java.io.File
import java.util.UUID
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNsdManager
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowStorageManager
import org.robolectric.shadows.ShadowTrace
import stubs.backend.BackendServer
import stubs.backend.DataSet

/** The emulated phone the program starts on, and the backend stand-in it talks to: free storage, shared storage, a network with internet, cheap frames. */
object ProgramDevice {
    /** The running stand-in, for a test that reads what it saw (an issued code, a stored row). */
    var server: BackendServer? = null
        private set

    /** The stand-in's rows, for a test that needs data beyond the seed. */
    val data: DataSet get() = server!!.data()

    /** The backend stand-in on this machine, and the app's endpoints pointed at it. */
    fun startBackend() {
        val started = BackendServer.start(0)
        server = started
        System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, started.baseUrl())
    }

    fun stopBackend() {
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
        server?.close()
        server = null
    }

    fun prepare(app: Application) {
        // ShadowTrace keeps every section and Compose opens several per frame; animations at scale 0 ask for no frames.
        ShadowTrace.setEnabled(false)
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // 8 GiB free, so the boot's storage check passes as on a phone.
        ShadowStatFs.registerStats(app.filesDir, 2_097_152, 2_097_152, 2_097_152)
        // The data volume the game cache measures itself against, with the same 8 GiB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2_097_152, 2_097_152, 2_097_152)
        // A shared storage volume, which the storage-permission checks read (under the lock: the start's library work may
        // ask for it on its own thread at the same time, and two first adds both create Robolectric's volume base).
        synchronized(ProgramSharedStorage::class.java) { ShadowEnvironment.addExternalDir("emulated") }
        // A phone has an ANDROID_ID (sign-in sends it); Robolectric's starts empty.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Validated, as WorkManager's network constraint asks (downloads, the metadata pass, save sync).
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }
}

/** The phone's storage service: it can allocate what the data volume has free (Robolectric's own answers 0). */
@Implements(StorageManager::class)
class ProgramStorageService : ShadowStorageManager() {
    @Implementation
    fun getAllocatableBytes(storageUuid: UUID): Long = StatFs(Environment.getDataDirectory().path).availableBytes
}

/** The phone's shared storage volume, there from the application's start (the start's library work asks before [ProgramDevice.prepare] runs). */
@Implements(className = "android.os.Environment\$UserEnvironment", isInAndroidSdk = false)
class ProgramSharedStorage : ShadowEnvironment.ShadowUserEnvironment() {
    @Implementation
    override fun getExternalDirs(): Array<File> = synchronized(ProgramSharedStorage::class.java) {
        super.getExternalDirs().ifEmpty { arrayOf(ShadowEnvironment.addExternalDir("emulated")) }
    }
}

/**
 * The phone's network service discovery, safe to call from several threads as the platform's is: the program's LAN
 * rendezvous and a test's nearby phone register, discover and resolve from their own IO threads, often at the same
 * moment, and Robolectric's shadow keeps its listeners in plain maps and lists (two resolves at once could lose one).
 */
@Implements(NsdManager::class)
class ProgramNsdService : ShadowNsdManager() {
    private companion object { val lock = Any() }

    @Implementation(minSdk = 33)
    override fun registerService(serviceInfo: NsdServiceInfo, protocolType: Int, executor: Executor, listener: NsdManager.RegistrationListener) =
        synchronized(lock) { super.registerService(serviceInfo, protocolType, executor, listener) }

    @Implementation
    override fun unregisterService(listener: NsdManager.RegistrationListener) = synchronized(lock) { super.unregisterService(listener) }

    @Implementation(minSdk = 33)
    override fun discoverServices(serviceType: String, protocolType: Int, network: android.net.Network?, executor: Executor, listener: NsdManager.DiscoveryListener) =
        synchronized(lock) { super.discoverServices(serviceType, protocolType, network, executor, listener) }

    @Implementation(minSdk = 35)
    override fun discoverServices(discoveryRequest: Any, executor: Executor, listener: NsdManager.DiscoveryListener) =
        synchronized(lock) { super.discoverServices(discoveryRequest, executor, listener) }

    @Implementation
    override fun stopServiceDiscovery(listener: NsdManager.DiscoveryListener) = synchronized(lock) { super.stopServiceDiscovery(listener) }

    @Implementation
    override fun resolveService(serviceInfo: NsdServiceInfo, listener: NsdManager.ResolveListener) =
        synchronized(lock) { super.resolveService(serviceInfo, listener) }

    override fun getDiscoveryListeners(serviceType: String) = synchronized(lock) { super.getDiscoveryListeners(serviceType) }

    override fun getResolveListeners(serviceInfo: NsdServiceInfo) = synchronized(lock) { super.getResolveListeners(serviceInfo) }
}
