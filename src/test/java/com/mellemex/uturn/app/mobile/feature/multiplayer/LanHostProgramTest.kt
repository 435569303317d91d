package com.mellemex.uturn.app.mobile.feature.multiplayer

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.nsd.NsdServiceInfo
import android.view.KeyEvent
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.alralin.SybeNoControllerTest.Device
import app.auth.signInOnBackend
import app.lan2.LanRendezvous
import com.mellemex.uturn.app.ProgramDevice
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.bazaar.domain.models.UserPurchaseInfo
import com.mellemex.uturn.app.mobile.feature.game.GameActivity
import com.mellemex.uturn.app.mobile.feature.gamemenu.GameMenuActivity
import com.mellemex.uturn.app.shared.game.BaseGameActivity
import com.mellemex.uturn.app.shared.game.netplay.LanGameRelayService
import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** J37, the hosting side: a game nearby players also have is played with them; the lobby invites one, who accepts, and the session starts. */
@Config(shadows = [ShadowSocketPairParcelFileDescriptor::class])
class LanHostProgramTest : ProgramTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val phoneLan by lazy { LanRendezvous(Device(app, "phone"), Dispatchers.IO, null) }

    @Test
    fun aGameANearbyPlayerHasIsHostedForHimAndTheSessionStarts() {
        val lobby = inviteFromTheLobby(premium = true)

        // The phone's user accepts the invitation.
        awaitTrue("the invitation") { phoneLan.state.value.invitation != null }
        val invitation = phoneLan.state.value.invitation!!
        val accepting = CoroutineScope(Dispatchers.IO).async { phoneLan.acceptInvitation(invitation.id, invitation.fingerprint) }
        awaitTrue("the lobby's result") { lobby.isFinishing }
        val session = runBlocking { withTimeout(60_000) { accepting.await() } }
        assertEquals(Activity.RESULT_OK, shadowOf(lobby).resultCode)
        val gameStart = shadowOf(lobby).nextStartedActivity
        assertEquals(GameActivity::class.java.name, gameStart.component?.className)
        assertTrue(gameStart.getStringExtra(BaseGameActivity.EXTRA_LAN_JOIN_ADDRESS) == session.id)
        // The game screen joins the session through the app's relay service (bound as the system would), then runs the game.
        val relay = Robolectric.buildService(LanGameRelayService::class.java).create().get()
        val relayName = ComponentName(app, LanGameRelayService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, LanGameRelayService::class.java), relayName, relay.onBind(Intent()))
        val screen = Robolectric.buildActivity(GameActivity::class.java, gameStart).setup().get()
        awaitTrue("the game running joined") {
            check(!screen.isFinishing) { "the game screen ended" }
            screen.baseGameScreenViewModel.isSessionReady()
        }
        assertTrue(shadowOf(app).boundServiceConnections.isNotEmpty())
        assertFalse(session.transport.isClosed)
        // The LAN game's menu is the session menu (its locked features listed); its Exit, confirmed, ends the game.
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_MODE))
        val opened = shadowOf(screen).nextStartedActivityForResult.intent
        val menu = Robolectric.buildActivity(GameMenuActivity::class.java, opened).setup().get()
        awaitText("Locked section")
        val lists = compose.onAllNodes(hasScrollToKeyAction())
        repeat(lists.fetchSemanticsNodes().size) { runCatching { lists[it].performScrollToKey("exit") } }
        // Exit asks first: dismissed, back on the menu; confirmed, the game ends.
        val dismiss = app.getString(R.string.lan_exit_dismiss)
        compose.onAllNodesWithText("Exit").onFirst().performClick()
        awaitText(dismiss)
        compose.onNodeWithText(dismiss).performClick()
        assertTrue(compose.onAllNodesWithText(dismiss).fetchSemanticsNodes().isEmpty() && !menu.isFinishing)
        compose.onAllNodesWithText("Exit").onFirst().performClick()
        awaitText(app.getString(R.string.lan_exit_confirm))
        compose.onNodeWithText(app.getString(R.string.lan_exit_confirm)).performClick()
        awaitTrue("the menu's result") { menu.isFinishing }
        shadowOf(screen).receiveResult(opened, shadowOf(menu).resultCode, shadowOf(menu).resultIntent)
        assertTrue(screen.isFinishing)
        runBlocking { phoneLan.stop() }
    }

    @Test
    fun aHostWithoutPremiumMeetsThePremiumSheetAndNoInvitationIsSent() {
        inviteFromTheLobby(premium = false)
        awaitText(app.getString(R.string.multiplayer_premium_description))
        assertNull(phoneLan.state.value.invitation)
        runBlocking { phoneLan.stop() }
    }

    /** A signed-in user (with [premium]: the user's own verified purchase) hosts a game a nearby player has from My games and invites him in the lobby. */
    private fun inviteFromTheLobby(premium: Boolean): LanLobbyActivity {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        app.contentResolver.acquireContentProviderClient("${app.packageName}.androidx-startup")!!.close()
        val main = start()
        awaitText("Welcome")
        // Multiplayer is premium: the user's own yearly purchase, checked by the server, then signing in (else a free account).
        if (premium) {
            ProgramDevice.server!!.registerPurchase("tok-lan", "yearly")
            runBlocking {
                main.bazaarPurchaseApi.sendPurchase("sig", UserPurchaseInfo("o-lan", "u2", "tok-lan", "pay-u2", app.packageName, 0, 5L, "yearly", "{}", "sig"))
            }
        }
        main.sessionManager.signInOnBackend(if (premium) "09120000002" else "09120000003")
        LanLobbyProgramTest().addBomberDuel(main)

        // The other phone nearby: the project's own rendezvous with the same game in its lobby.
        runBlocking { phoneLan.openLobby(LanGameCandidate("Bomber Duel", "nes", "bomber-duel")) }
        val phone = app.getSharedPreferences("phone_lan_multiplayer", Context.MODE_PRIVATE)
        // The network's service discovery: the phone's advertisement reaches the discovering apps and resolves to 127.0.0.1.
        val advert = NsdServiceInfo().apply {
            serviceName = "DoorBargardoon-phone"
            serviceType = "_door-netplay._tcp."
            host = InetAddress.getLoopbackAddress()
            port = phone.getInt("listener_port", 0)
            mapOf("v" to "8", "id" to phone.getString("instance", null)!!, "cap" to "libretro-lockstep-v8", "model" to "Phone",
                "title" to "Bomber Duel", "platform" to "nes", "game" to "bomber-duel").forEach { (key, value) -> setAttribute(key, value) }
        }
        advertiseNearby(advert)

        // My games shows the nearby player on the game; hosting it opens the lobby.
        compose.onNodeWithText("My games").performClick()
        val badge = app.getString(R.string.lanLibraryBadgeDescription, 1)
        awaitNode(hasContentDescription(badge))
        compose.onNodeWithContentDescription(badge).performClick()
        awaitText(app.getString(R.string.lanLibraryMultiplayer))
        compose.onNodeWithText(app.getString(R.string.lanLibraryMultiplayer)).performClick()
        val lobby = awaitStartedForResult(main, LanLobbyActivity::class.java)
        awaitText(app.getString(R.string.lan_lobby_invite))
        compose.onNodeWithText(app.getString(R.string.lan_lobby_invite)).performClick()
        return lobby
    }
}
