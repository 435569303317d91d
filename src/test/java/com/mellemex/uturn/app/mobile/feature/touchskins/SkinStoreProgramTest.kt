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
import app.auth.signInOnBackend
import com.mellemex.uturn.app.ProgramDevice
import com.mellemex.uturn.app.ProgramTest
import org.junit.Test

/** The touch-skin store from the program's start, through the home tab's menu (J34). */
class SkinStoreProgramTest : ProgramTest() {
    @Test
    fun aPremiumUsersSkinInstallChecksThePackageAgainstTheCatalogueAndAFailureOffersARetry() {
        // The served package is damaged at first: its SHA-256 no longer matches the catalogue's.
        val served = ProgramDevice.data.file("classic-pad-1.0.0.uturnskin")
        val last = served.last()
        served[served.lastIndex] = (last + 1).toByte()
        try {
            openTheStoreSignedIn()
            // The featured row sits above the grid's cards: scroll the grid to the skin's card first.
            awaitText("Skin featured")
            compose.waitForIdle()
            compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                .performScrollToNode(hasText("Classic pad"))
            compose.onNodeWithText("Classic pad").performClick()
            awaitText("دریافت")
            compose.onNodeWithText("دریافت").performClick()
            awaitText("Downloaded touch skin package is invalid")
        } finally {
            served[served.lastIndex] = last
        }
        // Served whole, the package passes the catalogue's checks on retry. (The device licence the install then
        // writes needs the app's native key library, which the JVM can't load: the install stops there, on another error.)
        compose.onNodeWithText("تلاش دوباره").performClick()
        awaitTrue("the retried install past the package checks") {
            compose.onAllNodes(hasText("Downloaded touch skin package is invalid")).fetchSemanticsNodes().isEmpty() &&
                compose.onAllNodes(hasText("تلاش دوباره")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun twoFeaturedSkinsOfOneNameBothShowInTheFeaturedRow() {
        // A second featured skin, for the SNES pad, under the NES skin's name (the catalogue's row again after the test).
        val twin = ProgramDevice.data.insert("touch_skins", mapOf("status" to "published", "skin_id" to "classic-pad-snes",
            "controller_id" to "SNES", "name_en" to "Classic pad", "name_fa" to "پد کلاسیک", "author" to "Retro Guild",
            "featured" to true, "version" to "1.0.0", "sha256" to "ab".repeat(32), "size" to 1000, "platform_id" to "2",
            "screenshots" to listOf("ts1")))
        try {
            openTheStoreSignedIn()
            awaitText("Skin featured")
            awaitText("Retro Guild")
        } finally {
            ProgramDevice.data.delete("touch_skins", twin["id"])
        }
    }

    /** Starts the program, signs in and opens the store from the home tab's menu. */
    private fun openTheStoreSignedIn() {
        start(Intent(Intent.ACTION_MAIN)).sessionManager.signInOnBackend()
        awaitNode(hasContentDescription("menu"))
        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText("Selle tra store").performClick()
    }
}
