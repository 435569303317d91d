package loader

import android.content.Context
import android.os.Build
import androidx.test.core.app.ApplicationProvider
import androidx.room.Room
import app.bios.BiosLocator
import app.bios.BiosPreparer
import app.core.CoreResponse
import app.coreoptions.CoreOptionStore
import app.coreoptions.CoreVersionManager
import app.launch.LaunchError
import app.launch.LaunchException
import app.launch.RepairTarget
import app.model.DataFile
import app.model.Game
import app.storage3.GameStorageProvider
import app.storage3.StorageManager2
import app.storage3.StorageProviders
import app.storage3.StorageSource
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import com.mellemex.uturn.lib.saves.SavesCoherencyEngine
import com.mellemex.uturn.lib.saves.SavesManager
import com.mellemex.uturn.lib.saves.StatesManager
import cores.CoreType
import gamefiles.GameFileResolver
import java.io.File
import java.security.MessageDigest
import java.util.Properties
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J23: a game is loaded for the game screen with its installed core, its file and its SRAM. */
@RunWith(RobolectricTestRunner::class)
class GameLoaderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val storage = StorageManager2(context)

    @Test
    fun loadsInstalledCoreGameFileAndSram() = runBlocking {
        val core = installCore(CoreType.FCEUMM)
        val romFile = File(context.filesDir, "Game.nes").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val game = Game(
            fileName = "Game.nes", fileUri = romFile.absolutePath, title = "Game", titleFa = "Game", titleEn = "Game",
            systemId = "nes", platform = "nes", userGroup = "", developer = null, coverFrontUrl = null, lastIndexedAt = 0L,
        )
        val savesManager = SavesManager(storage)
        savesManager.setSaveRAM(game, byteArrayOf(9, 8))
        val files = object : GameStorageProvider {
            override val sourceId = "test"
            override val displayName = "test"
            override val schemes = listOf("file")
            override fun resolve(game: Game, dataFiles: List<DataFile>, preferManagedFile: Boolean) =
                StorageSource.StandardSource(listOf(File(game.fileUri)))
        }
        val preferences = dagger.Lazy { context.getSharedPreferences("test", Context.MODE_PRIVATE) }
        val loader = loader(GameFileResolver { StorageProviders(context, setOf(files)) }, savesManager, CoreOptionStore(preferences))

        val steps = loader.load(context, game, true, CoreResponse(CoreType.FCEUMM), false, true).toList()

        val ready = steps.last() as GameLoader.Progress.Ready
        assertEquals(listOf(GameLoader.Progress.Verifying, GameLoader.Progress.Unpacking), steps.dropLast(1))
        assertEquals(core.absolutePath, ready.game.corePath)
        assertEquals(StorageSource.StandardSource(listOf(romFile)), ready.game.source)
        assertArrayEquals(byteArrayOf(9, 8), ready.game.saveRamState)
    }

    @Test
    fun missingCoreFailsAsCoreBinaryToRepair() = runBlocking {
        val game = Game(
            fileName = "Game.sfc", fileUri = "/none/Game.sfc", title = "Game", titleFa = "Game", titleEn = "Game",
            systemId = "snes", platform = "snes", userGroup = "", developer = null, coverFrontUrl = null, lastIndexedAt = 0L,
        )
        val preferences = dagger.Lazy { context.getSharedPreferences("test", Context.MODE_PRIVATE) }
        val loader = loader(GameFileResolver { StorageProviders(context, emptySet()) }, SavesManager(storage), CoreOptionStore(preferences))

        val failure = runCatching { loader.load(context, game, true, CoreResponse(CoreType.SNES9X), false, true).toList() }
            .exceptionOrNull() as LaunchException

        assertEquals(LaunchError.CoreBinary, failure.error)
        assertEquals(RepairTarget.CORE_BINARY, failure.failure?.repairTarget)
    }

    private fun loader(files: GameFileResolver, saves: SavesManager, options: CoreOptionStore): GameLoader {
        val states = StatesManager(storage)
        val db = Room.inMemoryDatabaseBuilder(context, RetrogradeDatabase::class.java).build()
        return GameLoader(files, states, saves, options, db, SavesCoherencyEngine(saves, states), storage, BiosLocator(storage), CoreVersionManager(storage), BiosPreparer(storage, states))
    }

    /** An ELF core for this device's ABI with the manifest an install writes beside it. */
    private fun installCore(type: CoreType): File {
        val abi = Build.SUPPORTED_ABIS.first()
        val header = ByteArray(20)
        byteArrayOf(0x7f, 'E'.code.toByte(), 'L'.code.toByte(), 'F'.code.toByte()).copyInto(header)
        header[4] = if (abi == "arm64-v8a" || abi == "x86_64") 2 else 1
        val machine = mapOf("arm64-v8a" to 183, "armeabi-v7a" to 40, "armeabi" to 40, "x86" to 3, "x86_64" to 62).getValue(abi)
        header[18] = machine.toByte()
        val core = File(File(storage.coresDir, "30.00.00").apply { mkdirs() }, type.fileName).apply { writeBytes(header) }
        val sha = MessageDigest.getInstance("SHA-256").digest(header).joinToString("") { "%02x".format(it) }
        val manifest = Properties().apply {
            setProperty("version", "30.00.00"); setProperty("abi", abi)
            setProperty("size", header.size.toString()); setProperty("sha256", sha)
        }
        File(core.parentFile, "${core.name}.manifest").outputStream().use { manifest.store(it, null) }
        return core
    }
}
