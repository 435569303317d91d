package com.mellemex.uturn.app.mobile.feature.touchskins

import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.mellemex.uturn.app.ProgramTest
import org.junit.Test

/** The touch-skin store from the program's start, through the home tab's menu (J34). */
class SkinStoreProgramTest : ProgramTest() {
    @Test
    fun theHomeMenusStoreListsTheBackendsSkins() {
        start(Intent(Intent.ACTION_MAIN))
        compose.waitUntil(60_000) { compose.onAllNodes(hasContentDescription("menu")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText("Selle tra store").performClick()
        awaitText("Classic pad")
    }
}
