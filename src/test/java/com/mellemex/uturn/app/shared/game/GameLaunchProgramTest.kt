package com.mellemex.uturn.app.shared.game

import app.storage3.StorageManager2
import android.content.Intent
import android.content.pm.ShortcutManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.shared.gamecrash.GameCrashActivity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasContentDescription
import app.coreoptions.CoreArtifactSpec
import app.coreoptions.CoreIntegrity
import app.model.Game
import cores.CoreType
import app.zendetix.storageDirectory
import com.mellemex.uturn.app.mobile.feature.game.GameActivity
import com.mellemex.uturn.app.mobile.feature.game.GameService
import java.io.File
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.mellemex.uturn.app.mobile.feature.gamemenu.GameMenuActivity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.pelreno.libretrodroid.GLRetroView
import org.robolectric.Shadows.shadowOf

/** Game launch from the program (J04, J23, J24, J25): a game of My Games, its ROM file in the storage folder. */
class GameLaunchProgramTest : LibraryGameProgramTest() {
    /** The [type] core (armeabi-v7a; the NES core unless told) as an earlier launch installed it. */
    private fun installedCore(type: CoreType = CoreType.FCEUMM) {
        val spec = CoreArtifactSpec.create(type)
        val core = File(File(app.filesDir, "cores/${spec.version}").apply { mkdirs() }, spec.fileName)
        core.writeBytes(byteArrayOf(0x7f, 'E'.code.toByte(), 'L'.code.toByte(), 'F'.code.toByte(), 1, 1) + ByteArray(12) + byteArrayOf(40, 0))
        CoreIntegrity.writeManifest(core, spec)
    }

    @Test
    fun aGameWithoutItsCoreFetchesItFromTheBackendThenStarts() {
        libraryGame("Sky Duel", "snes", "Sky Duel.sfc")
        val next = playFromMyGames("Sky Duel")
        assertEquals(GameActivity::class.java.name, next.component?.className)
        // The core came from the backend stand-in by the provisioning work the tap queued (WorkManager outlives one test's
        // application, so its installs are checked through the work, not one test's data folder).
        val provisioning = WorkManager.getInstance(app).getWorkInfosByTag("library_maintenance.core:snes9x").get()
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), provisioning.map { it.state })
    }

    @Test
    fun theGameServiceShowsTheGameRunningNotification() {
        GameService.start(app, Intent(app, GameActivity::class.java))
        val service = Robolectric.buildService(GameService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
    }

    @Test
    fun theGameRunsOnItsCoreAndLeavesASaveStateWhenPaused() {
        val game = libraryGame()
        installedCore()
        val screen = Robolectric.buildActivity(GameActivity::class.java, playFromMyGames("Cave Runner")).setup()
        assertNotNull("the core's view runs the game", awaitMain { findRetroView(screen.get().window.decorView) })
        screen.pause()
        // The autosave the next start loads: the core's state, written off the main thread.
        val saves = StorageManager2(app).storageRoot
        assertNotNull("an autosave of the running game", awaitMain { saves.walkTopDown().firstOrNull { it.name == "${game.fileName}.auto" && it.length() > 0 } })
    }

    @Test
    @Config(qualifiers = "w393dp-h851dp-port")
    fun aGenesisGameShowsTheGenesisPads() {
        libraryGame("Harbor Blitz", "md", "Harbor Blitz.md")
        installedCore(CoreType.GENESIS_PLUS_GX)
        val screen = Robolectric.buildActivity(GameActivity::class.java, playFromMyGames("Harbor Blitz")).setup()
        // The system id "md" names the Genesis pads' key "genesis": three face buttons, A, B and C.
        awaitNode(hasText("C"))
        // On a phone held upright the pads keep above the bar (Fast forward, Select, Start), and no ring crosses another.
        val bar = listOf("Fast Forward", "Select", "Start").map { compose.onNodeWithContentDescription(it).fetchSemanticsNode().boundsInRoot }
        val rings = listOf("Mode", "A", "B", "C", "X", "Y", "Z").map { compose.onNodeWithText(it, useUnmergedTree = true).fetchSemanticsNode().parent!!.boundsInRoot }
        val arms = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image), useUnmergedTree = true).fetchSemanticsNodes().map { it.parent!!.boundsInRoot }
        assertTrue("bar $bar, rings $rings, d-pad $arms", (rings + arms).none { control -> bar.any { it.overlaps(control) } })
        rings.forEachIndexed { i, ring ->
            assertTrue("ring $ring on $rings", rings.drop(i + 1).all { (it.center - ring.center).getDistance() >= (it.width + ring.width) / 2 - 1f })
        }
        // C held reaches the running core: its state holds one key (the count after magic, disk and paddle).
        compose.onNodeWithText("C").performTouchInput { down(center) }
        val view = findRetroView(screen.get().window.decorView)!!
        awaitTrue("the core holds C") { ByteBuffer.wrap(view.serializeState()).getInt(12) == 1 }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aGenesisPadsLabelsReadOnTheirButtons() {
        libraryGame("Harbor Blitz", "md", "Harbor Blitz.md")
        installedCore(CoreType.GENESIS_PLUS_GX)
        Robolectric.buildActivity(GameActivity::class.java, playFromMyGames("Harbor Blitz")).setup()
        awaitNode(hasText("C"))
        for (label in listOf("A", "B", "C")) assertTrue(label, compose.onNodeWithText(label).reads())
    }

    @Test
    fun aSnesGameShowsTheSnesPads() {
        libraryGame("Sky Duel", "snes", "Sky Duel.sfc")
        installedCore(CoreType.SNES9X)
        Robolectric.buildActivity(GameActivity::class.java, playFromMyGames("Sky Duel")).setup()
        // A, B, X, Y and the L and R shoulders; no PSX triggers.
        awaitNode(hasText("X"))
        listOf("Y", "L", "R").forEach { compose.onNodeWithText(it).assertExists() }
        compose.onNodeWithText("L2").assertDoesNotExist()
    }

    @Test
    @Config(qualifiers = "w851dp-h393dp-land")
    fun anN64GameInLandscapeKeepsItsRingsOffTheTopRowAndEachOtherAndShowsRWhereItsEditorDoes() {
        libraryGame("Star Kart", "n64", "Star Kart.z64")
        installedCore(CoreType.MUPEN64PLUS_NEXT)
        val screen = Robolectric.buildActivity(GameActivity::class.java, playFromMyGames("Star Kart")).setup().get()
        awaitNode(hasText("R"))
        // The pads' area (from the bar's Start up to the node across the screen): its rings (a label's box) and its icons'
        // boxes (the top row's menu and rotate, the d-pad's and the stick's arms); no ring lies on another or on an icon (#58.1).
        val start = compose.onNodeWithContentDescription("Start").fetchSemanticsNode()
        val area = generateSequence(start) { it.parent }.first { it.boundsInRoot.width >= screen.window.decorView.width }
        val nodes = generateSequence(area.children) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
        val rings = nodes.filter { SemanticsProperties.Text in it.config }.map { it.parent!!.boundsInRoot }
        val icons = nodes.filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Image }.map { it.parent!!.boundsInRoot }
        rings.forEachIndexed { i, ring ->
            assertTrue("ring $ring on $rings", rings.drop(i + 1).all { (it.center - ring.center).getDistance() >= (it.width + ring.width) / 2 - 1f })
            assertTrue("ring $ring on $icons", icons.none { it.overlaps(ring) })
        }
        // The editor opened over the game shows R where the game drew it.
        val r = compose.onNodeWithText("R").fetchSemanticsNode().boundsInRoot
        screen.baseGameScreenViewModel.setEditingControls(true)
        awaitNode(hasContentDescription(app.getString(R.string.done)))
        assertEquals(r, compose.onNodeWithText("R").fetchSemanticsNode().boundsInRoot)
    }

    @Test
    fun aShortcutCreatedFromAGamesMenuInMyGamesStartsThatGame() {
        val game = libraryGame()
        installedCore()
        start()
        awaitText("Welcome")
        compose.onAllNodesWithText("My games").onFirst().performClick()
        awaitText("Cave Runner")
        gameMenuInMyGames("Cave Runner", "Create shortcut")
        val manager = app.getSystemService(ShortcutManager::class.java)!!
        val shortcut = awaitMain { manager.pinnedShortcuts.singleOrNull() }!!
        assertEquals("Cave Runner", shortcut.shortLabel)
        val launcher = Robolectric.buildActivity(ExternalGameLauncherActivity::class.java, shortcut.intent).setup().get()
        val next = awaitMain { shadowOf(launcher).nextStartedActivity }
        assertEquals(GameActivity::class.java.name, next?.component?.className)
        assertEquals(game.id, (next?.getSerializableExtra(BaseGameActivity.EXTRA_GAME) as Game).id)
    }

    @Test
    fun aGameWhoseRomIsGoneEndsOnTheCrashScreen() {
        File(storageDirectory, libraryGame().fileName).delete()
        installedCore()
        val screen = Robolectric.buildActivity(GameActivity::class.java, playFromMyGames("Cave Runner")).setup().get()
        val crash = awaitMain { shadowOf(screen).nextStartedActivity }!!
        assertEquals(GameCrashActivity::class.java.name, crash.component?.className)
        val shown = Robolectric.buildActivity(GameCrashActivity::class.java, crash).setup().get()
        assertEquals("Game launch failed", shown.requireViewById<TextView>(R.id.messageView).text.toString())
    }

    @Test
    fun theGamepadMenuButtonOpensTheInGameMenuWhoseQuitEndsTheGame() {
        libraryGame()
        installedCore()
        val screen = Robolectric.buildActivity(GameActivity::class.java, playFromMyGames("Cave Runner")).setup().get()
        awaitMain { findRetroView(screen.window.decorView) }
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_MODE))
        val opened = shadowOf(screen).nextStartedActivityForResult
        assertEquals(GameMenuActivity::class.java.name, opened.intent.component?.className)
        val menu = Robolectric.buildActivity(GameMenuActivity::class.java, opened.intent).setup().get()
        awaitText("Resume")
        compose.onAllNodes(hasScrollToKeyAction()).filterToOne(hasAnyDescendant(hasText("Resume"))).performScrollToKey("quit")
        compose.onAllNodesWithText("Quit").onFirst().performClick()
        shadowOf(screen).receiveResult(opened.intent, shadowOf(menu).resultCode, shadowOf(menu).resultIntent)
        assertTrue(screen.isFinishing)
    }

    private fun findRetroView(view: View): GLRetroView? = when (view) {
        is GLRetroView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRetroView(view.getChildAt(it)) }
        else -> null
    }
}
