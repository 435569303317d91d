package app.archive

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import app.model.Game
import app.storage3.StorageManager2
import app.storage3.StorageSource
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs

/** J19: a ROM inside a ZIP in the library folder is extracted into the game cache once and then served from it. */
@RunWith(RobolectricTestRunner::class)
class LocalGameResolverTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun zippedRomIsMaterializedIntoTheCacheAndReused() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000)
        val rom = ByteArray(70_000) { (it % 251).toByte() }
        val zip = folder.newFile("pack.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            out.putNextEntry(ZipEntry("duel.nes"))
            out.write(rom)
            out.closeEntry()
        }
        val game = Game(
            fileName = "duel.nes", fileUri = Uri.fromFile(zip).toString(), title = "Duel", titleFa = "", titleEn = "Duel",
            systemId = "nes", platform = "NES", userGroup = "", developer = null, coverFrontUrl = null, lastIndexedAt = 0L,
        )
        val resolver = LocalGameResolver(app, StorageManager2(app))

        val first = (resolver.resolve(game, emptyList(), false) as StorageSource.StandardSource).files.single()
        assertNotEquals(zip, first)
        assertArrayEquals(rom, first.readBytes())

        val stamp = first.lastModified()
        val again = (resolver.resolve(game, emptyList(), false) as StorageSource.StandardSource).files.single()
        assertEquals(first, again)
        assertEquals(stamp, again.lastModified())
    }
}
