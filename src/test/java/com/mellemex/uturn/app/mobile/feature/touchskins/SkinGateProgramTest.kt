package com.mellemex.uturn.app.mobile.feature.touchskins

import android.content.Intent
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.work.WorkManager
import app.auth.signInOnBackend
import com.mellemex.uturn.app.ProgramTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The touch-skin store's gates from the program's start (J34): the featured row opens a skin, a free user meets the premium gate. */
class SkinGateProgramTest : ProgramTest() {
    @Test
    fun aFreeUserOpensAFeaturedSkinAndMeetsThePremiumGateInsteadOfADownload() {
        start(Intent(Intent.ACTION_MAIN)).sessionManager.signInOnBackend("09120000002")
        awaitNode(hasContentDescription("menu"))
        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText("Selle tra store").performClick()
        awaitText("Featured pill")
        compose.onNodeWithText("Featured pill").performClick()
        awaitText("دریافت")
        compose.onNodeWithText("دریافت").performClick()
        awaitText("Skin premium card")
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
            .getWorkInfosForUniqueWork(SelleTraInstallWork.uniqueWorkName("classic-pad")).get()
        assertEquals(0, work.size)
    }
}
