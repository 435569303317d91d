package com.mellemex.uturn.app.shared.push

import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J58: a received push becomes what the notification shows and where it opens; one with nothing to show is dropped. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PushMessageTest {
    @Test
    fun dataPayloadGivesContentTargetAndCampaign() {
        val message = PushMessage.from(
            RemoteMessage.Builder("uturn@fcm").setCollapseKey("weekly")
                .setData(mapOf("title" to "New this week", "body" to "Star Quest", "type" to "game", "romId" to " 7 ", "campaign" to "w42"))
                .build(),
        )!!

        assertEquals("New this week", message.title)
        assertEquals("Star Quest", message.body)
        assertEquals(PushTarget.Rom("7"), message.target)
        assertEquals("w42", message.campaign)
        assertEquals("weekly", message.collapseKey)
        assertNull(PushMessage.from(RemoteMessage.Builder("uturn@fcm").setData(mapOf("type" to "rom", "id" to "7")).build()))
    }
}
