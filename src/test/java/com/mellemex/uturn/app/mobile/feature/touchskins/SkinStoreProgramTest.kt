package com.mellemex.uturn.app.mobile.feature.touchskins

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.work.WorkManager
import app.auth.signInOnBackend
import com.mellemex.uturn.app.ProgramTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The touch-skin store from the program's start, through the home tab's menu (J34). */
class SkinStoreProgramTest : ProgramTest() {
    @Test
    fun aPremiumUserGetsASkinFromTheStoreAndItsInstallIsQueued() {
        start(Intent(Intent.ACTION_MAIN)).sessionManager.signInOnBackend()
        compose.waitUntil(60_000) { compose.onAllNodes(hasContentDescription("menu")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText("Selle tra store").performClick()
        // The featured row sits above the grid's cards: scroll the grid to the skin's card first.
        awaitText("Skin featured")
        compose.waitForIdle()
        compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
            .performScrollToNode(hasText("Classic pad"))
        compose.onNodeWithText("Classic pad").performClick()
        awaitText("دریافت")
        compose.onNodeWithText("دریافت").performClick()
        compose.waitForIdle()
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
            .getWorkInfosForUniqueWork(SelleTraInstallWork.uniqueWorkName("classic-pad")).get()
        assertEquals(1, work.size)
    }
}
