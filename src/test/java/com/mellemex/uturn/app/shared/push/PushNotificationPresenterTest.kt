package com.mellemex.uturn.app.shared.push

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import app.push.EventTracker
import app.push2.NotificationChannels
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J58: a received push becomes a notification that opens the app at its ROM, campaign kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushNotificationPresenterTest {

    @Test
    fun romPushIsShownAndOpensTheAppWithItsTarget() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val events = mutableListOf<String>()
        val tracker = object : EventTracker {
            override fun trackScreen(name: String, value: String?) = Unit
            override fun flush(userId: String?) = Unit
            override fun trackEvent(name: String, parameters: Map<String, String>) { events += name }
            override fun setUserProperty(screenName: String, screenClass: String?) = Unit
        }
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .setData(mapOf("title" to "New ROM", "body" to "Play it now", "type" to "rom", "rom_id" to "42", "campaign" to "spring"))
            .build()

        PushNotificationPresenter(context, NotificationChannels(context), tracker).show(PushMessage.from(message)!!)

        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New ROM", posted.extras.getString(Notification.EXTRA_TITLE))
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertTrue(opened.getBooleanExtra("uturn.from_push", false))
        assertEquals("rom", opened.getStringExtra("uturn.push_target_type"))
        assertEquals("42", opened.getStringExtra("uturn.push_rom_id"))
        assertEquals("spring", opened.getStringExtra("uturn.push_campaign"))
        assertEquals(listOf("push_displayed"), events)
    }
}
