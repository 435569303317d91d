package app.lan2

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import com.mellemex.uturn.app.shared.lan.LanGameCandidate
import com.mellemex.uturn.app.shared.lan.LanGameFingerprint
import java.net.InetAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J37: two players' lobbies on 127.0.0.1; one invites, the other accepts, and the session carries packets. */
@RunWith(RobolectricTestRunner::class)
class LanRendezvousTest {

    /** One device: its own preferences file set (instance id, listener port). */
    private class Device(base: Context, private val tag: String) : ContextWrapper(base) {
        override fun getSharedPreferences(name: String, mode: Int): SharedPreferences =
            super.getSharedPreferences("${tag}_$name", mode)
    }

    private val candidate = LanGameCandidate("Bomber Duel", "nes", "bomber-duel")
    private val fingerprint = LanGameFingerprint(
        "a".repeat(64), "b".repeat(64), "fceumm", "x86_64", "c".repeat(64), "d".repeat(64),
    )

    @Test
    fun inviteAcceptedOverLoopbackOpensOneSessionBothWays() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val hostContext = Device(app, "host")
        val host = LanRendezvous(hostContext, Dispatchers.IO, null)
        val guest = LanRendezvous(Device(app, "guest"), Dispatchers.IO, null)
        host.openLobby(candidate)
        guest.openLobby(candidate)
        assertTrue(host.state.value.running)
        assertTrue(guest.state.value.running)

        val prefs = hostContext.getSharedPreferences("lan_multiplayer", Context.MODE_PRIVATE)
        val hostPeer = LanPeer(
            prefs.getString("instance", null)!!, "host", InetAddress.getLoopbackAddress(),
            prefs.getInt("listener_port", 0), candidate, 0L, "Host", setOf("libretro-lockstep-v8"),
        )
        val inviting = async(Dispatchers.IO) { guest.invite(hostPeer, fingerprint) }
        val invitation = withTimeout(10_000) {
            while (host.state.value.invitation == null) delay(20)
            host.state.value.invitation!!
        }
        assertEquals(candidate, invitation.candidate)

        val hostSession = host.acceptInvitation(invitation.id, fingerprint)
        val guestSession = withTimeout(10_000) { inviting.await() }
        assertEquals(invitation.id, guestSession.id)
        assertEquals(0, guestSession.localPlayer)
        assertEquals(1, hostSession.localPlayer)

        assertTrue(guestSession.transport.send(byteArrayOf(1, 2, 3)))
        val received = withTimeout(10_000) { hostSession.transport.receive() }
        assertNotNull(received)
        assertArrayEquals(byteArrayOf(1, 2, 3), received)

        host.stop()
        guest.stop()
    }
}
