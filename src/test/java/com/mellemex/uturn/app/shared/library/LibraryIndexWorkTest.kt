package com.mellemex.uturn.app.shared.library

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import app.coreoptions.CoresSelection
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.launch2.SessionTimeMonitor
import app.launch2.TrustedTimeProvider
import app.push.NoOpTraceProvider
import app.session2.SessionManager
import app.storage3.StorageManager2
import app.zendetix.storageDirectory
import com.apollographql.apollo.ApolloClient
import com.google.gson.Gson
import com.mellemex.uturn.app.shared.j2me.J2meDatabase
import com.mellemex.uturn.app.mobile.feature.splash.domain.TimestampApiService
import com.mellemex.uturn.app.shared.j2me.J2meRepository
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import dagger.Lazy
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import pico.PicoCartridgeManager
import playtime.PlaytimeRepository
import retrofit2.Retrofit
import stubs.backend.BackendServer

/** J18: a ROM put in the storage folder is indexed by LibraryIndexWork and, through the metadata pass it queues, listed in the library under its catalogue title. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class LibraryIndexWorkTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val server = BackendServer.start(0).also {
        System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, it.baseUrl())
    }
    private val db = Room.inMemoryDatabaseBuilder(context, RetrogradeDatabase::class.java).allowMainThreadQueries().build()
    private val j2meDb = Room.inMemoryDatabaseBuilder(context, J2meDatabase::class.java).allowMainThreadQueries().build()

    @After fun close() {
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        db.close()
        j2meDb.close()
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
    }

    @Test fun romInStorageFolderJoinsTheLibraryWithItsCatalogueTitle() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // The emulated device has its shared storage volume, as a phone does.
        ShadowEnvironment.addExternalDir(File(context.filesDir, "sdcard").path)
        File(storageDirectory.apply { mkdirs() }, "star_quest.zip").writeBytes(byteArrayOf(1, 2, 3))
        File(storageDirectory, ".star_quest.zip.part").writeBytes(byteArrayOf(4))

        val apollo = ApolloClient.Builder().serverUrl(EndpointUrls2(context).gamesApiUrl()).build()
        val directories = StorageManager2(context)
        val descriptors = LibraryImportDescriptorStore(context)
        val resolver = ResolveCoresTask(CoresSelection(Lazy { context.getSharedPreferences("cores", Context.MODE_PRIVATE) }))
        val trustedTime = TrustedTimeProvider(
            Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(TimestampApiService::class.java), { emptyList() }, Dispatchers.IO,
            { context.getSharedPreferences("trusted_time_test", Context.MODE_PRIVATE) }, { 0L }, { 1 }, null, { false },
        )
        lateinit var scheduler: LibraryMaintenanceScheduler
        val factory = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
                when (workerClassName) {
                    LibraryIndexWork::class.java.name -> LibraryIndexWork(
                        appContext, workerParameters, LibraryScanner(
                            appContext, directories, DatabaseDirectoryProvider(directories), db, descriptors,
                            DatabaseChangeObserver(directories, descriptors, Lazy { LibraryScanCoordinator(scheduler, app.session.CoreNotifications(context)) }, CoroutineScope(Dispatchers.IO)),
                        ), scheduler, resolver,
                        PicoCartridgeManager(apollo, OkHttpClient(), directories, db, NoOpTraceProvider()),
                        J2meRepository(apollo, j2meDb, db, directories, Gson(), appContext),
                    )
                    LibraryMetadataWork::class.java.name ->
                        LibraryMetadataWork(appContext, workerParameters, CatalogMetadataRecovery(apollo, db, PlaytimeRepository(appContext, Dispatchers.IO), SessionTimeMonitor(SessionManager(appContext), trustedTime)), scheduler, resolver)
                    else -> null
                }
        }
        WorkManager.initialize(context, Configuration.Builder().setWorkerFactory(factory).setExecutor(Executors.newSingleThreadExecutor()).build())
        scheduler = LibraryMaintenanceScheduler(WorkManager.getInstance(context))

        LibraryScanCoordinator(scheduler, app.session.CoreNotifications(context)).scheduleScan(MaintenanceTrigger.MANUAL)

        val deadline = System.currentTimeMillis() + 15_000
        var title: String? = null
        var sources = emptyList<Pair<String, String?>>()
        // The title lands with the index pass; the source is marked resolved by the metadata pass after it.
        while (System.currentTimeMillis() < deadline && (title == null || sources.any { it.second != "resolved" })) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            title = runBlocking { db.getTertiaryDao().getByRomKey("star_quest") }?.titleEn
            sources = runBlocking { db.getSettingsDao().getAllGames() }.map { it.fileName to it.metadataState }
        }
        assertEquals("Star Quest", title)
        assertEquals(listOf("star_quest.zip" to "resolved"), sources)
    }
}
