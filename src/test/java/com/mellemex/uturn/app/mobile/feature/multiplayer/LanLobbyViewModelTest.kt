package com.mellemex.uturn.app.mobile.feature.multiplayer

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.garvaria.LanGameAdapter
import app.garvaria.LanGameSelection
import app.garvaria.LanLobbyPhase
import app.garvaria.LanSuspendingLoader
import app.lan2.LanPeer
import app.lan2.LanRendezvous
import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import com.mellemex.uturn.app.shared.lan.LanGameFingerprint
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** J37: the lobby of a prepared game shows a nearby player's invitation; accepting it starts the shared session. */
@RunWith(RobolectricTestRunner::class)
class LanLobbyViewModelTest {

    private class Device(base: Context, private val tag: String) : ContextWrapper(base) {
        override fun getSharedPreferences(name: String, mode: Int): SharedPreferences =
            super.getSharedPreferences("${tag}_$name", mode)
    }

    private val candidate = LanGameCandidate("Bomber Duel", "nes", "bomber-duel")
    private val fingerprint = LanGameFingerprint(
        "a".repeat(64), "b".repeat(64), "fceumm", "x86_64", "c".repeat(64), "d".repeat(64),
    )

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun acceptedInvitationStartsTheSession() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val hostContext = Device(app, "host")
        val hostLan = LanRendezvous(hostContext, Dispatchers.IO, null)
        val loader = object : LanSuspendingLoader {
            override suspend fun fetchIndex(index: Int) = LanGameSelection(candidate, fingerprint, 2)
        }
        val viewModel = LanLobbyViewModel(SavedStateHandle(mapOf("lan_game_id" to 5)), LanGameAdapter(hostLan), loader)
        waitFor { viewModel.state.value.phase == LanLobbyPhase.SEARCHING }
        assertEquals("Bomber Duel", viewModel.state.value.title)

        val guestLan = LanRendezvous(Device(app, "guest"), Dispatchers.IO, null)
        runBlocking { guestLan.openLobby(candidate) }
        val prefs = hostContext.getSharedPreferences("lan_multiplayer", Context.MODE_PRIVATE)
        val host = LanPeer(
            prefs.getString("instance", null)!!, "host", InetAddress.getLoopbackAddress(),
            prefs.getInt("listener_port", 0), candidate, 0L, "Host", setOf("libretro-lockstep-v8"),
        )
        val inviting = CoroutineScope(Dispatchers.IO).async { guestLan.invite(host, fingerprint) }
        waitFor { viewModel.state.value.invitation != null }

        viewModel.onIntent(LanLobbyAction.Reconnect)
        waitFor { viewModel.state.value.phase == LanLobbyPhase.READY }
        val guestSession = runBlocking { withTimeout(10_000) { inviting.await() } }
        val effect = runBlocking { withTimeout(10_000) { viewModel.effects.first() } }
        assertEquals(LanLobbyEffect.StartSessionEffect(guestSession.id), effect)
        runBlocking {
            hostLan.stop()
            guestLan.stop()
        }
    }
}
