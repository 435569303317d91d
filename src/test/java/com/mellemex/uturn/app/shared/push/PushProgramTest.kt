package com.mellemex.uturn.app.shared.push

import android.Manifest
import android.app.NotificationManager
import android.os.Bundle
import app.auth.signInOnBackend
import app.push2.InstallationIdStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mellemex.uturn.app.ProgramDevice
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push and installation sync from the program's start: a push opens its page (J58), analytics follows the consent (J59), the installation and push token reach the backend (J60). */
class PushProgramTest : ProgramTest() {
    private val app = RuntimeEnvironment.getApplication()

    private var main: MainActivity? = null

    @Before
    fun allowNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /** Signs out again, so no session outlives the test (the next test class starts its own backend). */
    @After
    fun signOut() {
        // Signed in on the home tab, a later test class's platform page stays loading (a state that outlives the
        // application in one JVM, not found yet); leaving for Profile and signing out there, as J43 does, avoids it.
        if (main == null) return
        compose.onNodeWithText("Profile").performClick()
        awaitText("Ava")
        main?.sessionManager?.clearSession()
        awaitText("Login required")
    }

    @Test
    fun aRomPushShowsANotificationThatOpensThatRomsPage() {
        val message = Bundle().apply {
            putString("title", "New on Uturn")
            putString("body", "Play it now")
            putString("type", "rom")
            putString("rom_id", "6")
            putString("campaign", "spring")
        }
        Robolectric.buildService(UturnFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(message))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        awaitTrue("the notification") { notifications.allNotifications.isNotEmpty() }

        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        Robolectric.buildActivity(MainActivity::class.java, tap).setup()
        awaitText("Sonic Road (fa)")
    }

    @Test
    fun signingInRegistersTheInstallationAndANewPushTokenUpdatesIt() {
        main = start().apply { sessionManager.signInOnBackend() }
        val installationId = InstallationIdStore(app).getOrCreateInstallationId()
        val installations = { ProgramDevice.server!!.data().rows("user_installations").filter { it["installation_id"] == installationId } }
        awaitTrue("the installation row") { installations().any { it["user_created"] == "u1" } }

        Robolectric.buildService(UturnFirebaseMessagingService::class.java).create().get().onNewToken("token-2")
        awaitTrue("the new push token") { installations().single()["push_token"] == "token-2" }
    }

    @Test
    fun withTheDefaultConsentAnalyticsNamesTheSignedInUser() {
        val analytics = FirebaseAnalytics.getInstance(app)
        main = start()
        analytics.setUserId(null)
        main!!.sessionManager.signInOnBackend()
        awaitTrue("the analytics user") { analytics.userId == "u1" }
    }
}
