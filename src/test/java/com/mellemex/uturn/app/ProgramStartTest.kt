package com.mellemex.uturn.app

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.LocalNetworkPeerManager
import com.mellemex.uturn.app.mobile.feature.settings.localnetwork.MultiplayerSettingsStore
import com.mellemex.uturn.app.shared.library.LibraryIndexWork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import preferences.SharedPreferencesProvider

/** The program from its launcher: the boot screen's checks, the main screen's first route, a link (J01, J02, J03). */
class ProgramStartTest : ProgramTest() {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w393dp-h851dp-port-xxhdpi")
    fun bootChecksHandOnToTheMainScreenOnItsOnlineHome() {
        // The boot screen's backdrop animates forever, so its clock is stepped by hand until it has handed on.
        compose.mainClock.autoAdvance = false
        val first = compose.mainClock.currentTime
        start(Intent(Intent.ACTION_MAIN)) {
            // The scan sweep (a band 0.16 of the height, 5.6 s a pass from above the top to below the bottom, from the
            // first frame) brought over the last status title: its row is lighter than the top row, and the title reads.
            compose.mainClock.advanceTimeByFrame()
            val title = compose.onNodeWithText("Boot stories")
            val h = compose.onRoot().fetchSemanticsNode().size.height
            val y = title.fetchSemanticsNode().boundsInRoot.center.y
            val at = ((y + 0.08f * h) / (1.32f * h) * 5_600).toLong()
            compose.mainClock.advanceTimeBy(Math.floorMod(at - (compose.mainClock.currentTime - first - 16), 5_600L))
            val screen = compose.onRoot().captureToImage().toPixelMap()
            val row = { r: Int -> (0 until screen.width).map { screen[it, r].luminance() }.sorted()[screen.width / 2] }
            assertTrue(row(y.toInt()) > row(h / 50))
            assertTrue(title.reads())
            compose.mainClock.autoAdvance = true
        }
        awaitText("Welcome")
        // The start's library index runs to its end (it reads the shared storage volume, there from the phone's start).
        val index = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        awaitTrue("the library index") { index.getWorkInfosByTag(LibraryIndexWork::class.java.name).get().any { it.state == WorkInfo.State.SUCCEEDED } }
    }

    @Test
    fun withoutANetworkTheMainScreenOpensOnMyGames() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        start(Intent(Intent.ACTION_MAIN))
        awaitText("Consoles")
    }

    @Test
    fun aPlatformLinkOpensThatPlatformsRoms() {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://platform/SNES")))
        awaitText("Kart Rally")
    }

    @Test
    fun aRomLinkOpensThatRomsPage() {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1")))
        awaitText("Star Quest (fa)")
    }

    @Test
    fun theProfileTabOfASignedOutUserOpensSignIn() {
        start()
        awaitText("Welcome")
        compose.onNodeWithText("Profile").performClick()
        awaitText("Register")
    }

    @Test
    fun theStartKeepsTheSavedLanPeer() {
        // Two saved LAN connections; the older one is the peer picked for multiplayer.
        val app = RuntimeEnvironment.getApplication()
        SharedPreferencesProvider.getPreferences(app).edit().putString("local_network_connections_v1",
            """[{"instanceId":"tablet","sessionId":"s1","deviceName":"Tablet","hostAddress":"192.168.1.20","servicePort":7000,"connectedAt":2},""" +
                """{"instanceId":"phone","sessionId":"s2","deviceName":"Phone","hostAddress":"192.168.1.21","servicePort":7000,"connectedAt":1}]""").commit()
        MultiplayerSettingsStore(app).setSelectedPeer(LocalNetworkPeerManager.StoredPeerConnection("phone", "s2", "Phone", "192.168.1.21", 7000, 1))
        val main = start()
        awaitTrue("the multiplayer settings") { !main.multiplayerViewModel.state.value.loading }
        assertEquals("phone", MultiplayerSettingsStore(app).snapshot().selectedPeerId)
    }
}
