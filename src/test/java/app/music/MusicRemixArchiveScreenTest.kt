package app.music

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.mellemex.uturn.app.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J39: the remix archive. Without a subscription the first two remixes play and the others ask for one (with one,
 * all play); a remix's tracklist plays it from a row's start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, qualifiers = "w411dp-h3000dp")
class MusicRemixArchiveScreenTest {
    @get:Rule val composeRule = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val remixes = (1..3).map {
        MusicRemix("r$it", "Remix $it", "https://remix.test/$it.mp3", null, null, "2026-01-0$it", parseCredits("0:00 Intro\n1:05.5 Drop"))
    }

    @Test fun lockedRemixesAskForTheSubscriptionAndTheTracklistPlaysFromARow() {
        val played = mutableListOf<String>()
        val playedFrom = mutableListOf<Pair<String, Long>>()
        var subscribed by mutableStateOf(false)
        composeRule.setContent {
            MusicRemixArchiveScreen(
                remixes, loading = false, loadingMore = false, canLoadMore = false, error = false,
                uiState = MusicPlayerUiState(), visible = subscribed, onLoadMore = {}, onRetry = {},
                onRemixClick = { played += it.id }, onPlay = { remix, from -> playedFrom += remix.id to from }, onDownload = {},
            )
        }
        val play = app.getString(R.string.music_play_cd)
        composeRule.onAllNodesWithContentDescription(play).assertCountEquals(2)
        composeRule.onAllNodesWithContentDescription(play)[1].performClick()
        composeRule.onNodeWithContentDescription(app.getString(R.string.lockedHint)).performClick()
        composeRule.onNodeWithText(app.getString(R.string.music_subscription_message)).assertExists()
        composeRule.onNodeWithText(app.getString(R.string.music_subscription_confirm)).performClick()
        assertEquals(listOf("r2"), played)

        subscribed = true
        composeRule.onAllNodesWithContentDescription(play).assertCountEquals(3)
        composeRule.onAllNodesWithContentDescription(play)[2].performClick()
        assertEquals(listOf("r2", "r3"), played)

        // A card opens its tracklist; a row plays the remix from that row's start.
        composeRule.onNodeWithText("Remix 1").performClick()
        composeRule.onNodeWithText("Drop").performClick()
        assertEquals(listOf("r1" to 65_500L), playedFrom)
    }
}
