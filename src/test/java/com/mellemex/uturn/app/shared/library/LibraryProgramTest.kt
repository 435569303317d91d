package com.mellemex.uturn.app.shared.library

import androidx.compose.ui.test.hasContentDescription
import android.app.AppOpsManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.github.mikephil.charting.charts.PieChart
import android.net.Uri
import android.provider.Settings
import app.cache2.CacheSessions
import app.model.Game
import app.playtime.PlayTimeTracker
import app.playtime.PlayTrackingIdentity
import keystore.LocalKeyStoreProvider
import java.time.Duration
import org.robolectric.shadows.ShadowSystemClock
import android.os.Environment
import android.os.Looper
import androidx.work.WorkManager
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import app.launch.formatFileSize
import androidx.compose.ui.test.performClick
import androidx.room.Room
import app.zendetix.storageDirectory
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/** The local library from the program's start (J15-J20; a game card's menu): ROM files in the storage folder, indexed and listed. */
class LibraryProgramTest : ProgramTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun emptyStorageFolderFirst() {
        // The storage folder is resolved once per process; files an earlier test left there are removed.
        storageDirectory.listFiles()?.filter { it.isFile }?.forEach { it.delete() }
    }

    @After
    fun emptyStorageFolder() {
        // The key store stand-in and the ROM files stay out of the next tests' phone.
        java.security.Security.removeProvider(LocalKeyStoreProvider.name)
        storageDirectory.listFiles()?.filter { it.isFile }?.forEach { it.delete() }
    }

    /** Runs the main looper (broadcasts, results) until [done] holds. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun chartIn(view: View): PieChart? = view as? PieChart
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { chartIn(group.getChildAt(it)) } }

    private fun libraryGame(romKey: String) = Room.databaseBuilder(app, RetrogradeDatabase::class.java, "uturn").build()
        .let { db -> try { runBlocking { db.getTertiaryDao().getByRomKey(romKey) } } finally { db.close() } }

    @Test
    fun myGamesAsksForStorageAccessThenListsTheGamesOfTheStorageFolder() {
        myGamesWith("star_quest.zip", "Star Quest")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w393dp-h851dp-port-xxhdpi")
    fun myGamesSelectedTabReadsOnItsBar() {
        myGamesWith("star_quest.zip", "Star Quest")
        assertTrue(compose.onNodeWithText("Games").reads())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w393dp-h851dp-port-xxhdpi")
    fun theStorageOverviewShowsEachConsolesUsageAndOpensItsGameManager() {
        val main = myGamesWith("block_drop.zip", "Block Drop")
        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText("Storage").performClick()
        // With files in the app cache the overview first offers to clear it; then each console's usage shows.
        compose.onNode(hasText("Clear cache") and hasClickAction()).performClick()
        awaitText(formatFileSize(3L))
        // The chart's legend is drawn at its 12 dp: its last line, the lowest rows of teal letters, stands over 24 px.
        val chart = chartIn(main.window.decorView)!!
        awaitTrue("the chart's data") { chart.data != null }
        val shot = Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888).also { chart.draw(Canvas(it)) }
        val teal = (0 until shot.height).map { y -> (0 until shot.width).any { x -> shot.getPixel(x, y).let { Color.red(it) < 100 && Color.green(it) > 150 } } }
        val last = teal.lastIndexOf(true)
        assertTrue(last - (last downTo 0).first { !teal[it] } > 24)
        // The console's row opens its game manager; there a game is selected and deleted with its file.
        compose.onNode(hasText(formatFileSize(3L)) and hasClickAction()).performClick()
        awaitNode(hasContentDescription("edit"))
        compose.onNodeWithContentDescription("edit").performClick()
        awaitNode(hasText("Block Drop") and hasClickAction())
        compose.onAllNodes(hasText("Block Drop") and hasClickAction()).onFirst().performClick()
        compose.onNodeWithContentDescription("delete").performClick()
        awaitText("Delete games")
        compose.onNodeWithText("Delete games first button").performClick()
        until { !File(storageDirectory, "block_drop.zip").exists() }
    }

    @Test
    fun aGameCardsMenuDeletesTheGameWithItsFile() {
        myGamesWith("kart_rally.zip", "Kart Rally")
        gameMenuInMyGames("Kart Rally", "Delete")
        awaitText("Delete game icon")
        compose.onNodeWithText("Delete game icon").performClick()
        until { !File(storageDirectory, "kart_rally.zip").exists() }
    }

    @Test
    fun grantingStorageAccessMovesTheOldDownloadsFolderIntoTheStorageFolder() {
        allFilesAccess(AppOpsManager.MODE_ERRORED)
        val main = start()
        val legacy = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Uturn")
        File(legacy.apply { mkdirs() }, "block_drop.zip").writeBytes(byteArrayOf(1, 2, 3))
        grantAccessFromMyGames(main)
        awaitText("Block Drop")
        assertEquals(listOf("block_drop.zip"), storageDirectory.list()!!.filter { it.endsWith(".zip") })
        assertFalse(File(legacy, "block_drop.zip").exists())
    }

    @Test
    fun theIndexedRomGetsItsCatalogueEntryAndItsConsolesCoreQueuedInTheBackground() {
        myGamesWith("sonic_road.zip", "Sonic Road")
        until {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork(LibraryWorkRegistry.coreUpdateWorkName).get()
                .any { info -> info.tags.any { it.startsWith("library_maintenance.core:") } }
        }
        assertEquals("Sonic Road", libraryGame("sonic_road")!!.titleEn)
    }

    @Test
    fun aFinishedGameSessionTrimsTheGameCacheOnceThePhoneRunsShortOfSpace() {
        val game = File(app.cacheDir, "local-storage-games").apply { mkdirs() }.resolve("a-game.bin").apply { writeBytes(ByteArray(8)) }
        start()
        // The trim the program queues at its start keeps the cached game: the phone has 8 GiB free.
        until { WorkManager.getInstance(app).getWorkInfosForUniqueWork("cache_cleaner").get().all { it.state.isFinished } }
        assertTrue(game.exists())
        // With 4 MiB left, less than the cache's reserve, the trim after a game session evicts it.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2_097_152, 1_024, 1_024)
        CacheSessions.startSession(app, "game").close()
        until { !game.exists() }
    }

    @Test
    fun aGamesPlaySessionAddsUpInThePlayActivityProvider() {
        // The phone's key store and boot count, which play time is sealed with and counted on.
        LocalKeyStoreProvider.install()
        Settings.Global.putInt(app.contentResolver, Settings.Global.BOOT_COUNT, 1)
        start()
        val game = Game(
            id = 3, fileName = "kart_rally.zip", fileUri = Uri.fromFile(File(storageDirectory, "kart_rally.zip")).toString(),
            title = "Kart Rally", titleFa = "", titleEn = "Kart Rally", systemId = "snes", platform = "snes", userGroup = "",
            developer = null, coverFrontUrl = null, lastIndexedAt = 1L, romKey = "kart_rally",
        )
        val identity = PlayTrackingIdentity.fromGame(game, "libretro")
        val tracker = PlayTimeTracker.fromIntent(app, identity.writeExtras(Intent()))!!
        tracker.setActive(true)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        tracker.end()
        val provider = Uri.parse("content://${app.packageName}.play-activity")
        until { app.contentResolver.call(provider, "total", "kart_rally", null)!!.getLong("total_millis") == 2_000L }
    }
}
