package com.mellemex.uturn.app.shared.storage.cache

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.Executors

/** J19: a full clean empties the managed game cache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CacheCleanerWorkTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val games get() = File(context.cacheDir, "local-storage-games").apply { mkdirs() }

    @Before
    fun startWorkManager() {
        WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
    }

    /** WorkManager keeps its instance in statics; each test starts its own. */
    @After
    fun resetWorkManager() {
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    private fun awaitCleaner() {
        val workManager = WorkManager.getInstance(context)
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline &&
            workManager.getWorkInfosForUniqueWork("cache_cleaner").get().none { it.state.isFinished }
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun cachedGame(name: String, bytes: Int, accessedAt: Long) =
        File(games, name).apply { writeBytes(ByteArray(bytes)); setLastModified(accessedAt) }

    @Test
    fun cleanAllDeletesEveryCachedGame() {
        File(games, "snes-mario").apply { mkdirs() }.resolve("mario.sfc").writeBytes(ByteArray(1024))
        cachedGame("gba-zelda.gba", 2048, 1_000L)
        assertEquals(2, CacheCleanerWork.snapshotEntries(context).size)

        CacheCleanerWork.enqueueCleanCacheAll(context)
        awaitCleaner()

        assertTrue(games.listFiles().orEmpty().isEmpty())
    }
}
