package com.mellemex.uturn.app.shared.game.netplay

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.bios.BiosLocator
import app.coreoptions.CoreOptionStore
import app.coreoptions.CoreVersionManager
import app.coreoptions.CoresSelection
import app.lan.MaxPlayersStore
import app.launch2.SessionTimeMonitor
import app.launch2.TrustedTimeProvider
import app.model.Game
import app.session2.SessionManager
import app.storage3.StorageManager2
import com.mellemex.uturn.app.mobile.feature.splash.domain.TimestampApiService
import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import core.settings.PerGameSettingsStore
import cores.CoreType
import gamefiles.GameFileResolver
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** J37: an invitation's game is found in the local library only when it is installed, readable, runnable and multiplayer. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class LanGameResolverTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = Room.inMemoryDatabaseBuilder(context, RetrogradeDatabase::class.java).allowMainThreadQueries().build()
    private val prefs = context.getSharedPreferences("lan_resolver_test", Context.MODE_PRIVATE)
    private val storage = StorageManager2(context)
    private val eligibility = MaxPlayersStore(context)

    @After fun close() = db.close()

    private fun resolver(): LanGameResolver {
        val trustedTime = TrustedTimeProvider(
            Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(TimestampApiService::class.java),
            { emptyList() }, Dispatchers.IO, { prefs }, { 0L }, { 1 }, null, { false },
        )
        return LanGameResolver(
            context, Dispatchers.IO, db, CoresSelection { prefs }, CoreVersionManager(storage), CoreOptionStore { prefs },
            GameFileResolver { error("content is not resolved to look a game up") }, PerGameSettingsStore(), eligibility,
            SessionTimeMonitor(SessionManager(context), trustedTime), storage, BiosLocator(storage), CoroutineScope(Dispatchers.IO),
        )
    }

    @Test
    fun invitationFindsOnlyAnInstalledMultiplayerGame() = runBlocking {
        val rom = File(context.filesDir, "roms/duel.nes").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64) { it.toByte() }) }
        File(storage.coresDir, "1.0").apply { mkdirs() }.resolve(CoreType.FCEUMM.fileName).writeBytes(ByteArray(16) { 1 })
        db.getTertiaryDao().insertAll(listOf(Game(
            fileName = "duel.nes", fileUri = rom.toURI().toString(), title = "Duel", titleFa = "Duel", titleEn = "Duel",
            systemId = "nes", platform = "nes", userGroup = "", developer = null, coverFrontUrl = null, lastIndexedAt = 1L, romKey = "rom-duel",
        )))
        val resolver = resolver()
        val invitation = LanGameCandidate("Duel", "nes", "rom-duel")

        assertEquals("duel.nes", resolver.findGame(invitation)?.fileName)
        assertNull(resolver.findGame(invitation.copy(gameKey = "rom-other")))
        eligibility.setMaxPlayers("nes", "rom-duel", 1)
        assertNull(resolver.findGame(invitation))
    }
}
