package app.download2

import android.app.AppOpsManager
import android.content.Intent
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.zendetix.storageDirectory
import com.mellemex.uturn.app.ProgramDevice
import com.mellemex.uturn.app.ProgramTest
import com.sun.net.httpserver.HttpServer
import com.zennonex.Status
import download.DownloadManager
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import preferences.SharedPreferencesProvider
import java.io.File
import java.util.zip.ZipFile
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Downloads from the program's start (J21, J22): a ROM page's download lands in the library, its row deletes it (asked first); the download manager lists it. */
class DownloadProgramTest : ProgramTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun allFilesAccessOnAnEmptyStorageFolder() {
        // The storage folder is resolved once per process; files an earlier test left there are removed.
        storageDirectory.listFiles()?.filter { it.isFile }?.forEach { it.delete() }
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode("android:manage_external_storage", app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
    }

    @After
    fun emptyStorageFolder() {
        storageDirectory.listFiles()?.filter { it.isFile }?.forEach { it.delete() }
    }

    /** Opens ROM 1's page, taps its download button and waits until the file is in the storage folder. */
    private fun downloadStarQuest(): File {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1")))
        awaitText("Star Quest (fa)")
        // Download stands in the release check's verification button's place once the trusted time is in.
        awaitNode(hasText("Download") and hasClickAction())
        compose.onNode(hasText("Download") and hasClickAction()).performScrollTo().performClick()
        // The file takes the ROM's original name (star_quest.nes).
        val rom = File(storageDirectory, "star_quest.nes")
        val end = System.currentTimeMillis() + 15_000
        while (!rom.isFile) {
            check(System.currentTimeMillis() < end) { "the download did not land: " + storageDirectory.list()?.toList() }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Back from the ROM page to the tab roots.
        compose.onNodeWithContentDescription("back").performClick()
        return rom
    }

    @Test
    fun aRomPagesDownloadLandsInTheStorageFolderAndInMyGames() {
        val rom = downloadStarQuest()
        ZipFile(rom).use { zip -> assertTrue(zip.entries().hasMoreElements()) }
        compose.onNodeWithText("My games").performClick()
        awaitText("Star Quest")
    }

    @Test
    fun myGamesMenuOpensTheDownloadManagerWithTheDownload() {
        downloadStarQuest()
        compose.onNodeWithText("My games").performClick()
        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText("Downloads").performClick()
        // The finished row: its title and completed status.
        awaitText("Status completed")
        awaitText("Star Quest")
    }

    /** A ROM mirror that sends part of the file, then stalls until it is closed; closed, it refuses connections. */
    private class StallingMirror : AutoCloseable {
        private val release = CountDownLatch(1)
        private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange ->
                exchange.responseHeaders.set("ETag", "\"stalling\"")
                exchange.sendResponseHeaders(200, 3_000)
                // Two parts apart, so the download reports progress; the rest never comes.
                exchange.responseBody.write(ByteArray(1_000))
                exchange.responseBody.flush()
                Thread.sleep(400)
                exchange.responseBody.write(ByteArray(1_000))
                exchange.responseBody.flush()
                release.await()
                exchange.close()
            }
            executor = Executors.newCachedThreadPool()
            start()
        }
        val url = "http://127.0.0.1:${server.address.port}"

        override fun close() {
            release.countDown()
            server.stop(0)
        }
    }

    /** ROM 1's page starts its download; the ROM mirrors are a stalling one first, then the stand-in. */
    private fun downloadRom1FromItsPage(): StallingMirror {
        val mirror = StallingMirror()
        SharedPreferencesProvider.getPreferences(app).edit().putString(
            "uturn_endpoint_overrides",
            """{"endpoints":[{"id":"DOWNLOAD_MIRRORS","bases":["${mirror.url}","${ProgramDevice.server!!.baseUrl()}"]}]}""",
        ).commit()
        start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1")))
        awaitText("Star Quest (fa)")
        // Download stands in the release check's verification button's place once the trusted time is in.
        awaitNode(hasText("Download") and hasClickAction())
        compose.onNode(hasText("Download") and hasClickAction()).performScrollTo().performClick()
        return mirror
    }

    private fun downloadStatus(): Status? =
        runBlocking { DownloadManager.createBuilder().build(app).queryDownloads() }.singleOrNull()?.status

    @Test
    fun theRomPagesRowShowsTheRunningDownloadPausesItThenDeletesItAskingFirst() {
        val mirror = downloadRom1FromItsPage()
        // An earlier test's finished row may still be listed: this download is the one in progress.
        val rows = { runBlocking { DownloadManager.createBuilder().build(app).queryDownloads() } }
        var id = 0
        awaitTrue("the download in progress") { rows().firstOrNull { it.status == Status.PROGRESS }?.also { id = it.id } != null }
        // Running, the row shows its progress and a pause button; paused by the user, it reads paused and offers resume.
        awaitNode(hasText("%  /  ", substring = true))
        compose.onNodeWithText("Download paused").assertDoesNotExist()
        compose.onNodeWithContentDescription("Pause download").performScrollTo().performClick()
        awaitText("Download paused")
        awaitNode(hasContentDescription("Resume download"))
        compose.onNodeWithContentDescription("Delete download").performScrollTo().performClick()
        awaitText("Delete dialog confirm")
        compose.onNodeWithText("Delete dialog confirm").performClick()
        awaitTrue("the download dropped") { rows().none { it.id == id } }
        mirror.close()
    }

    @Test
    fun aDownloadPausedInTheDownloadManagerResumesAndMovesFromAFailedMirrorToTheNext() {
        val mirror = downloadRom1FromItsPage()
        compose.onNodeWithContentDescription("back").performClick()
        compose.onNodeWithText("My games").performClick()
        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText("Downloads").performClick()
        // The row's action button sits beside its cover: pause while the bytes come in, resume when paused.
        val rowAction = hasClickAction() and hasAnySibling(hasContentDescription("Cover image"))
        awaitTrue("the download in progress") { downloadStatus() == Status.PROGRESS }
        compose.onNode(rowAction).performClick()
        awaitTrue("the download paused") { downloadStatus() == Status.PAUSED }
        // The mirror goes down; resumed, the download fails there and starts over from the next mirror.
        mirror.close()
        compose.onNode(rowAction).performClick()
        awaitTrue("the download from the next mirror") { File(storageDirectory, "star_quest.nes").isFile }
    }
}
