package com.mellemex.uturn.app.mobile.feature.main

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.R
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** Back on the main screen (OnBackPress): a screen goes back to the one it was opened from; at the first one the main screen closes. */
class MainBackProgramTest : ProgramTest() {
    @Test
    fun backReturnsToThePreviousScreenThenClosesTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val main = start()
        awaitText("Welcome")
        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText(app.getString(R.string.settings)).performClick()
        awaitText(app.getString(R.string.advanced_title))
        compose.runOnUiThread { main.onBackPressedDispatcher.onBackPressed() }
        awaitText("Welcome")
        compose.waitUntil(10_000) { compose.onAllNodesWithText(app.getString(R.string.advanced_title)).fetchSemanticsNodes().isEmpty() }
        assertFalse(main.isFinishing)
        compose.runOnUiThread { main.onBackPressedDispatcher.onBackPressed() }
        awaitTrue("the main screen to close") { main.isFinishing }
    }
}
