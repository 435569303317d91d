package com.mellemex.uturn.app.shared.gamecrash

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.mellemex.uturn.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J24: a crashed game opens the crash screen with its message; an absent detail hides the detail line. */
@RunWith(RobolectricTestRunner::class)
class GameCrashActivityTest {
    @Test
    fun crashScreenShowsTheMessageAndHidesAMissingDetail() {
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()
        GameCrashActivity.launch(game, "Core crashed", null)
        val intent = shadowOf(game).nextStartedActivity

        val crash = Robolectric.buildActivity(GameCrashActivity::class.java, intent).setup().get()

        val message = crash.requireViewById<TextView>(R.id.messageView)
        assertEquals("Core crashed", message.text.toString())
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals(View.GONE, crash.requireViewById<TextView>(R.id.messageDetailView).visibility)
    }
}
