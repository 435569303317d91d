package com.mellemex.uturn.app.shared.storage.cache

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.work.impl.WorkManagerImpl
import org.junit.After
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

    /** WorkManager keeps its instance in statics; each test starts its own. */
    @After
    fun resetWorkManager() {
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun cleanAllDeletesEveryCachedGame() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        WorkManager.initialize(
            context,
            Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build(),
        )
        val games = File(context.cacheDir, "local-storage-games").apply { mkdirs() }
        File(games, "snes-mario").apply { mkdirs() }.resolve("mario.sfc").writeBytes(ByteArray(1024))
        File(games, "gba-zelda.gba").writeBytes(ByteArray(2048))
        assertEquals(2, CacheCleanerWork.snapshotEntries(context).size)

        CacheCleanerWork.enqueueCleanCacheAll(context)
        val workManager = WorkManager.getInstance(context)
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline &&
            workManager.getWorkInfosForUniqueWork("cache_cleaner").get().none { it.state.isFinished }
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(games.listFiles().orEmpty().isEmpty())
    }
}
