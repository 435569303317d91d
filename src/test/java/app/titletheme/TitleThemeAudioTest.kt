package app.titletheme

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.query2.ResourceIds
import app.session.RomUrlResolver
import app.session2.SessionManager
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.SharedPreferencesProvider
import stubs.backend.BackendServer
import java.io.ByteArrayOutputStream
import java.time.Duration

/** J41: a ROM's title-theme track is found on the audio CDN (backend stand-in) and fetched for playback. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TitleThemeAudioTest {
    private lateinit var server: BackendServer
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, server.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
        TitleThemeAudio.player?.release()
        TitleThemeAudio.player = null
        TitleThemeAudio.availabilityCache.clear() // the manager's caches outlive a test; the next one has another server
        TitleThemeAudio.urlCache.clear()
        server.close()
    }

    /** Runs the main looper (the manager's scope) until [done], the IO probes on their own threads. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun audio() = TitleThemeAudio(context, RomUrlResolver(SessionManager(context), EndpointUrls2(context)))

    @Test
    fun aRomsTrackIsFoundAndDownloaded() = runBlocking {
        val audio = audio()
        val request = audio.createTitleRequest(" NES ", "star_quest")!!
        assertEquals("nes/star_quest", request.trackKey)
        assertTrue(audio.urlExists(request.trackUrls.first()))
        assertFalse(audio.urlExists(audio.createTitleRequest("snes", "dragon_tale")!!.trackUrls.first()))
        assertNull(audio.createTitleRequest("nes", " "))

        val out = ByteArrayOutputStream()
        val progress = mutableListOf<Float?>()
        assertTrue(audio.downloadTrack(request, out) { progress += it }.isSuccess)
        assertEquals("title theme of Star Quest", out.toString(Charsets.UTF_8.name()))
        assertEquals(1f, progress.last())
    }

    @Test
    fun withAudioOffNothingIsProbedOrDownloaded() = runBlocking {
        val audio = audio()
        SharedPreferencesProvider.getPreferences(context).edit()
            .putBoolean(context.getString(ResourceIds.audioEnabledPrefKey), false).commit()
        val request = audio.createTitleRequest("nes", "star_quest")!!

        assertFalse(audio.urlExists(request.trackUrls.first()))
        assertTrue(audio.downloadTrack(request, ByteArrayOutputStream()) {}.isFailure)
    }

    @Test
    fun aRomPagesTrackPlaysWhileTheMainScreenIsShownAndStopsOffRomPages() {
        val audio = audio()
        audio.playForRoute(MainRoute.PlatformDetail("NES", "star_quest"), "NES")
        idleUntil { TitleThemeAudio.player?.currentMediaItem != null }
        val player = TitleThemeAudio.player!!
        assertEquals("nes/star_quest", player.currentMediaItem!!.mediaId)
        val uri = player.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertTrue(uri, uri.startsWith(server.baseUrl()))
        assertTrue(player.playWhenReady)

        audio.acquireUser() // MainActivity.onStop
        idleUntil { !player.playWhenReady }
        audio.releaseUser() // MainActivity.onStart
        idleUntil { player.playWhenReady }
        assertEquals("nes/star_quest", player.currentMediaItem!!.mediaId)

        val leaving = CoroutineScope(Dispatchers.Main).launch { audio.showRoute(MainRoute.SETTINGS, null) }
        idleUntil { leaving.isCompleted }
        assertNull(player.currentMediaItem)
    }
}
