package com.mellemex.uturn.app

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.mellemex.uturn.app.shared.library.LibraryIndexWork
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The program from its launcher: the boot screen's checks, the main screen's first route, a link (J01, J02, J03). */
class ProgramStartTest : ProgramTest() {
    @Test
    fun bootChecksHandOnToTheMainScreenOnItsOnlineHome() {
        start(Intent(Intent.ACTION_MAIN))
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
}
