package app.archive

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import app.model.Game
import app.storage3.StorageSource
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowStatFs

/** J19: a picked ZIP holding one ROM is opened through the storage framework and its single entry cached under its own name. */
@RunWith(RobolectricTestRunner::class)
class StorageFrameworkGameProviderTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun singleEntryZipResolvesToTheCachedRom() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000)
        val rom = ByteArray(5_000) { (it % 97).toByte() }
        val zip = folder.newFile("Bomber Duel.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            out.putNextEntry(ZipEntry("Bomber Duel.nes"))
            out.write(rom)
            out.closeEntry()
        }
        val game = Game(
            fileName = "Bomber Duel.zip", fileUri = Uri.fromFile(zip).toString(), title = "Bomber Duel", titleFa = "",
            titleEn = "Bomber Duel", systemId = "nes", platform = "NES", userGroup = "", developer = null,
            coverFrontUrl = null, lastIndexedAt = 0L,
        )

        val source = StorageFrameworkGameProvider(app).resolve(game, emptyList(), false) as StorageSource.StandardSource
        val cached = source.files.single()
        assertEquals("Bomber Duel.nes", cached.name)
        assertArrayEquals(rom, cached.readBytes())
    }

    @Test
    fun aPlainRomAskedForAsAManagedFileResolvesToTheCachedRom() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000)
        val rom = ByteArray(5_000) { (it % 89).toByte() }
        val file = folder.newFile("Rally Run.nes").apply { writeBytes(rom) }
        val game = Game(
            fileName = "Rally Run.nes", fileUri = Uri.fromFile(file).toString(), title = "Rally Run", titleFa = "",
            titleEn = "Rally Run", systemId = "nes", platform = "NES", userGroup = "", developer = null,
            coverFrontUrl = null, lastIndexedAt = 0L,
        )

        // Asked for a managed file (as a launch that needs a plain file does), the ROM comes back as a cached file, not a descriptor.
        val source = StorageFrameworkGameProvider(app).resolve(game, emptyList(), true)
        assertArrayEquals(rom, (source as StorageSource.StandardSource).files.single().readBytes())
    }
}
