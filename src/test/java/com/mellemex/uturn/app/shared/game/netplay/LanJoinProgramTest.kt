package com.mellemex.uturn.app.shared.game.netplay

import android.content.ComponentName
import android.content.Intent
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.game.GameActivity
import com.mellemex.uturn.app.mobile.feature.multiplayer.LanLobbyProgramTest
import com.mellemex.uturn.app.shared.game.BaseGameActivity
import com.mellemex.uturn.app.shared.game.LibraryGameProgramTest
import com.mellemex.uturn.app.shared.gamecrash.GameCrashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J37, the game screen's side: a game started for a LAN session the relay no longer holds ends on the crash screen, the relay let go. */
class LanJoinProgramTest : LibraryGameProgramTest() {
    @Test
    fun aGameStartedForAnEndedLanSessionEndsOnTheCrashScreen() {
        libraryGame()
        LanLobbyProgramTest().installNesCore(app)
        val start = playFromMyGames("Cave Runner").putExtra(BaseGameActivity.EXTRA_LAN_JOIN_ADDRESS, "ended-session")
        val relay = Robolectric.buildService(LanGameRelayService::class.java).create().get()
        val relayName = ComponentName(app, LanGameRelayService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, LanGameRelayService::class.java), relayName, relay.onBind(Intent()))
        val screen = Robolectric.buildActivity(GameActivity::class.java, start).setup().get()
        val crash = awaitMain { shadowOf(screen).nextStartedActivity }!!
        assertEquals(GameCrashActivity::class.java.name, crash.component?.className)
        assertEquals(app.getString(R.string.activity_library_netplay_join_failed), crash.getStringExtra("EXTRA_MESSAGE_DETAIL"))
        assertNotNull("the relay let go", awaitMain { shadowOf(app).boundServiceConnections.isEmpty().takeIf { it } })
    }
}
