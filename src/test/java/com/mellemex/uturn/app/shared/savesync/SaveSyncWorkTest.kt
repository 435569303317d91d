package com.mellemex.uturn.app.shared.savesync

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.endpoint.EndpointRegistry
import app.flow.mapping.SettingsManager
import app.session.CoreNotifications
import app.storage3.StorageManager2
import dagger.Lazy
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.SharedPreferencesProvider
import savesync.SaveSyncManagerImpl
import stubs.backend.BackendServer

/** J56: the background save-sync work syncs when switched on, and asks to be retried while the server can't be reached. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SaveSyncWorkTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = BackendServer.start(0)

    @After fun stop() {
        runCatching { server.close() }
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
    }

    private fun work(): SaveSyncWork {
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor, Dispatchers.Default,
            WorkManagerTaskExecutor(executor), object : WorkerFactory() {
                override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
            },
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") },
        )
        val prefs = SharedPreferencesProvider.getPreferences(app)
        return SaveSyncWork(app, params, SaveSyncManagerImpl(app, StorageManager2(app)), SettingsManager(app, Lazy { prefs }), CoreNotifications(app))
    }

    @Test fun syncsWhenOnAndRetriesWhileServerIsDown() = runBlocking {
        File(StorageManager2(app).savesDir.apply { mkdirs() }, "Zelda.srm").writeBytes(byteArrayOf(7))
        System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, server.baseUrl())
        SharedPreferencesProvider.getPreferences(app).edit().putBoolean(SaveSyncManagerImpl.KEY_ENABLED, true).commit()
        assertEquals(ListenableWorker.Result.success(), work().doWork())

        server.close()
        assertEquals(ListenableWorker.Result.retry(), work().doWork())
    }
}
