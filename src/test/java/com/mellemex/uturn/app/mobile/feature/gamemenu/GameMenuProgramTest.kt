package com.mellemex.uturn.app.mobile.feature.gamemenu

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.SemanticsMatcher
import app.coreoptions.CoreArtifactSpec
import app.coreoptions.CoreIntegrity
import app.model.Game
import app.storage3.StorageManager2
import app.zendetix.storageDirectory
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.mobile.feature.game.GameActivity
import com.mellemex.uturn.app.shared.playtime.PlayActivityProvider
import com.pelreno.libretrodroid.GLRetroView
import cores.CoreType
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import kotlin.concurrent.thread
import kotlin.math.abs
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs

/** The in-game menu of a libretro game (J30), opened from a game started on My Games. */
class GameMenuProgramTest : ProgramTest() {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun roomInTheCache() = ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 2_097_152, 2_097_152, 2_097_152)

    /** A game of the library (its ROM in the storage folder) with its core installed, started from My Games on the game screen. */
    private fun runningGame(title: String = "Cave Runner", systemId: String = "nes", file: String = "$title.nes", coreType: CoreType = CoreType.FCEUMM, content: ByteArray = ByteArray(16)): ActivityController<GameActivity> {
        val rom = File(storageDirectory.apply { mkdirs() }, file).apply { writeBytes(content) }
        val db = EntryPointAccessors.fromApplication(app, PlayActivityProvider.PlaytimeEntryPoint::class.java).getDatabase()
        val game = Game(fileName = rom.name, fileUri = Uri.fromFile(rom).toString(), title = title, titleFa = title,
            titleEn = title, systemId = systemId, platform = systemId.uppercase(), userGroup = "", developer = null, coverFrontUrl = null,
            lastIndexedAt = 1L, lastPlayedAt = 2L)
        thread { db.getTertiaryDao().insertAll(listOf(game)) }.join()
        val spec = CoreArtifactSpec.create(coreType)
        val core = File(File(app.filesDir, "cores/${spec.version}").apply { mkdirs() }, spec.fileName)
        core.writeBytes(byteArrayOf(0x7f, 'E'.code.toByte(), 'L'.code.toByte(), 'F'.code.toByte(), 1, 1) + ByteArray(12) + byteArrayOf(40, 0))
        CoreIntegrity.writeManifest(core, spec)
        val main = start()
        awaitText("Welcome")
        compose.onAllNodesWithText("My games").onFirst().performClick()
        awaitText(title)
        compose.onAllNodesWithText(title).onFirst().performClick()
        var launch: Intent? = null
        awaitTrue("the game screen") { shadowOf(main).nextStartedActivity?.also { launch = it } != null }
        return Robolectric.buildActivity(GameActivity::class.java, launch).setup()
    }

    /** The running core's view, once the game has loaded (and the tasks it queued on start have run). */
    private fun retroView(screen: GameActivity): GLRetroView {
        var view: GLRetroView? = null
        awaitTrue("the core's view") { findRetroView(screen.window.decorView)?.also { view = it } != null }
        shadowOf(Looper.getMainLooper()).idle()
        return view!!
    }

    /** Opens the menu over [screen] with the gamepad's menu button, selects its [tab] on the section rail and taps [item] of it. */
    private fun openMenuAt(screen: GameActivity, tab: String, item: Pair<String, String>? = null): Pair<Intent, ActivityController<GameMenuActivity>> {
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_MODE))
        val opened = shadowOf(screen).nextStartedActivityForResult.intent
        val menu = Robolectric.buildActivity(GameMenuActivity::class.java, opened).setup()
        awaitText("Resume")
        compose.onAllNodesWithText(tab).onFirst().performScrollTo().performClick()
        item?.let { (key, text) -> tapItem(key, text) }
        return opened to menu
    }

    /** Scrolls the open tab's rows to the row keyed [key] and taps its [text]. */
    private fun tapItem(key: String, text: String) {
        scrollMenuTo(key)
        compose.onAllNodesWithText(text).onFirst().performClick()
    }

    /** Scrolls the menu's open list (a tab's rows or its settings) to the row keyed [key]. */
    private fun scrollMenuTo(key: String) = compose.onAllNodes(hasScrollToKeyAction() and hasAnyAncestor(hasAnyDescendant(hasText("Gameplay"))))
        .onFirst().performScrollToKey(key)

    /** Opens a PSX game's PCSX graphics tab and switches the neon enhancement, leaving an unsaved change. */
    private fun changePcsxNeonSetting(screen: GameActivity): Pair<Intent, ActivityController<GameMenuActivity>> {
        retroView(screen)
        return openMenuAt(screen, "Pcsx graphics").also {
            awaitTrue("the PCSX settings") { runCatching { scrollMenuTo("pcsx_rearmed_neon_enhancement_enable") }.isSuccess }
            compose.onAllNodesWithText("PCSX neon enhancement", substring = true).onFirst().performClick()
        }
    }

    /** Hands the menu's result back to the game once the menu closed. */
    private fun backToGame(screen: GameActivity, opened: Intent, menu: ActivityController<GameMenuActivity>) {
        awaitTrue("the menu's result") { menu.get().isFinishing }
        shadowOf(screen).receiveResult(opened, shadowOf(menu.get()).resultCode, shadowOf(menu.get()).resultIntent)
        menu.pause().stop().destroy()
    }

    /** Opens the menu, taps [item] then the first slot. */
    private fun menuChoice(screen: GameActivity, item: Pair<String, String>) {
        val (opened, menu) = openMenuAt(screen, "General", item)
        awaitText("Slot")
        compose.onAllNodesWithText("Slot", substring = true).onFirst().performClick()
        backToGame(screen, opened, menu)
    }

    @Test
    fun aStateSavedToASlotLoadsBackIntoTheRunningGame() {
        val screen = runningGame().get()
        val view = retroView(screen)
        view.sendKeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A)
        val saved = view.serializeState()

        menuChoice(screen, "save" to "Save")
        val saves = StorageManager2(app).storageRoot
        awaitTrue("slot 1 written") { saves.walkTopDown().any { it.name == "Cave Runner.nes.slot1" && it.length() > 0 } }
        view.reset()
        assertFalse(saved.contentEquals(view.serializeState()))

        menuChoice(screen, "load" to "Load")
        awaitTrue("slot 1 loaded") { saved.contentEquals(view.serializeState()) }
        assertArrayEquals(saved, view.serializeState())
    }

    @Test
    fun aChangedPcsxSettingIsSavedAndTheGameRestartsOnIt() {
        val screen = runningGame("Disc Quest", "psx", "Disc Quest.pbp", CoreType.PCSX_REARMED).get()
        val (opened, menu) = changePcsxNeonSetting(screen)
        // The menu's back button (beside the console icon) asks whether to keep the change.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasAnyDescendant(hasContentDescription("PSX")))).onFirst().performClick()
        awaitText("Exit dialog save")
        compose.onAllNodesWithText("Exit dialog save").onFirst().performClick()
        backToGame(screen, opened, menu)
        val restarted = Robolectric.buildActivity(GameActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertTrue(retroView(restarted).getVariables().any { it.key == "pcsx_rearmed_neon_enhancement_enable" && it.value == "enabled" })
    }

    @Test
    fun theBackKeyAsksWhetherToKeepAChangedSetting() {
        val (_, menu) = changePcsxNeonSetting(runningGame("Disc Quest", "psx", "Disc Quest.pbp", CoreType.PCSX_REARMED).get())
        compose.waitForIdle()
        menu.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        awaitText("Exit dialog save")
        assertFalse(menu.get().isFinishing)
    }

    @Test
    fun aChangedN64SettingIsSavedAndTheGameResetsOnIt() {
        val screen = runningGame("Sky Racer", "n64", "Sky Racer.z64", CoreType.MUPEN64PLUS_NEXT).get()
        val view = retroView(screen)
        // The stick (right of the d-pad, as far from it as L above it) moves the core's left analog; C-up (the C cross's top arrow, under R) its right one.
        val l = compose.onNodeWithText("L").fetchSemanticsNode().boundsInRoot.center
        val dpad = arrows().filter { it.x < view.width / 2f }.map { it.y }.average().toFloat() - l.y
        assertTrue(heldReaches(screen, "L", Offset(dpad, dpad), GLRetroView.MOTION_SOURCE_ANALOG_LEFT))
        val r = compose.onNodeWithText("R").fetchSemanticsNode().boundsInRoot.center
        assertTrue(heldReaches(screen, "R", arrows().filter { it.x > view.width / 2f && it.y > r.y }.minBy { it.y } - r, GLRetroView.MOTION_SOURCE_ANALOG_RIGHT))
        val (opened, menu) = openMenuAt(screen, "N64 tab graphics")
        awaitText("Presentation")
        compose.onAllNodes(hasScrollToNodeAction() and hasAnyDescendant(hasText("Presentation"))).onFirst().performScrollToKey("mupen64plus-HybridFilter")
        compose.onAllNodesWithText("Hybrid filter").onFirst().performClick()
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasAnyDescendant(hasContentDescription("N64")))).onFirst().performClick()
        awaitText("Exit dialog save")
        compose.onAllNodesWithText("Exit dialog save").onFirst().performClick()
        backToGame(screen, opened, menu)
        awaitTrue("the game reset on the stored option") { view.getVariables().any { it.key == "mupen64plus-HybridFilter" && it.value == "True" } }
    }

    @Test
    fun aMultiDiskGameChangesItsDiskFromTheMenu() {
        val playlist = "Twin Discs (Disc 1).cue\nTwin Discs (Disc 2).cue\n".toByteArray()
        val screen = runningGame("Twin Discs", "psx", "Twin Discs.m3u", CoreType.PCSX_REARMED, playlist).get()
        val view = retroView(screen)
        val (opened, menu) = openMenuAt(screen, "Gameplay", "disk" to "Disk")
        awaitText("Disk 2")
        compose.onAllNodesWithText("Disk 2").onFirst().performClick()
        backToGame(screen, opened, menu)
        awaitTrue("disk 2 in the core") { view.getCurrentDisk() == 1 }
    }

    @Test
    fun theSoundSwitchedOffInTheMenuStaysOffWhenTheGameResumes() {
        val screen = runningGame().get()
        val view = retroView(screen)
        val (opened, menu) = openMenuAt(screen, "Gameplay", "mute" to "Sound")
        compose.onAllNodesWithText("General").onFirst().performScrollTo().performClick()
        tapItem("resume", "Resume")
        backToGame(screen, opened, menu)
        assertFalse(view.audioEnabled)
    }

    @Test
    fun portraitChosenInTheMenuTurnsTheGameAtOnceAndAtItsNextStartOnlyForItsSystem() {
        val screen = runningGame("Sky Duel", "snes", "Sky Duel.sfc", CoreType.SNES9X).get()
        retroView(screen)
        val (opened, menu) = openMenuAt(screen, "Gameplay", "general_settings" to "General settings")
        awaitText("Orientation portrait")
        compose.onAllNodesWithText("Orientation portrait").onFirst().performClick()
        menu.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        backToGame(screen, opened, menu)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, screen.requestedOrientation)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, Robolectric.buildActivity(GameActivity::class.java, screen.intent).setup().get().requestedOrientation)
        // A NES game, started from the main screen again, keeps Auto: the device's orientation.
        shadowOf(app).clearNextStartedActivities()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, runningGame().get().requestedOrientation)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCheatChosenOnTheCheatsPageReachesTheRunningCore() {
        // The cheat storage holds star_quest's cheats; the page downloads them on its first opening.
        val screen = runningGame(file = "star_quest.nes").get()
        val view = retroView(screen)
        assertEquals(0, view.readMemory(0x07ED)[0].toInt())
        val (opened, menu) = openMenuAt(screen, "Gameplay", "cheats" to "Cheats")
        awaitText("Max coins")
        // The game's title under the page's header reads on the header's panel.
        assertTrue(compose.onNode(hasText("Cave Runner") and hasAnySibling(hasText("Cheats header"))).reads())
        compose.onAllNodesWithText("Max coins").onFirst().performClick()
        menu.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        backToGame(screen, opened, menu)
        awaitTrue("the cheat's value in the core's RAM") { view.readMemory(0x07ED)[0] == 0x63.toByte() }
    }

    /** Picks [device] (beside Off) in the menu's touch shooting item over [screen]; returns the game started again on it. */
    private fun chooseTouchShooting(screen: GameActivity, device: String): GameActivity {
        val (opened, menu) = openMenuAt(screen, "Gameplay", "touch_shooting" to "Menu touch shooting")
        awaitText("Off")
        compose.onAllNodesWithText(device).onFirst().performClick()
        backToGame(screen, opened, menu)
        var again: Intent? = null
        awaitTrue("the game started again") { shadowOf(screen).nextStartedActivity?.takeIf { it.hasExtra("GAME") }?.also { again = it } != null }
        return Robolectric.buildActivity(GameActivity::class.java, again).setup().get()
    }

    @Test
    fun anAtariGamesPaddleFollowsTheTouchSlider() {
        val screen = runningGame("Paddle Pong", "atari2600", "Paddle Pong.a26", CoreType.STELLA).get()
        retroView(screen)
        val view = retroView(chooseTouchShooting(screen, "Stella paddle"))
        val slider = compose.onNodeWithContentDescription("Touch paddle control slider")
        slider.performTouchInput { click(percentOffset(0.9f, 0.5f)) }
        awaitTrue("the paddle moved in the core") { view.currentPaddlePosition > 0.5f }
        slider.performTouchInput { click(percentOffset(0.1f, 0.5f)) }
        awaitTrue("a tap left of centre moves it to the left") { view.currentPaddlePosition < -0.5f }
        listOf(0.04f to -1f, 0.96f to 1f).forEach { (x, end) ->
            slider.performTouchInput { click(percentOffset(x, 0.5f)) }
            awaitTrue("the slider's far end gives the paddle's end $end") { view.currentPaddlePosition == end }
        }
        // The paddle's own button (●, bit 1: no companion joypad button) is held on the core while pressed.
        val button = compose.onNodeWithContentDescription("Button")
        button.performTouchInput { down(center) }
        awaitTrue("the core holds the paddle's button") { view.briveLinButtons == 1 }
        button.performTouchInput { up() }
        awaitTrue("the core lets it go") { view.briveLinButtons == 0 }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theZapperChosenForANesGameIsKeptAndTheGameGoesOnWithIt() {
        val screen = runningGame().get()
        retroView(screen)
        // Its d-pad still moves the core's d-pad.
        val a = compose.onNodeWithText("A").fetchSemanticsNode().boundsInRoot.center
        assertTrue(heldReaches(screen, "A", arrows().maxBy { it.y } - a, GLRetroView.MOTION_SOURCE_DPAD))
        val zapper = chooseTouchShooting(screen, "Zapper")
        val view = retroView(zapper)
        assertTrue(view.getVariables().any { it.key == "fceumm_zapper_mode" && it.value == "clightgun" })
        // The trigger's face (the middle of its button, above the caption) is not one flat colour: its ring and word show.
        assertTrue(compose.onNodeWithContentDescription("Trigger").reads(0.3f))
        // A finger pressed on the game picture, beside the light gun's controls, and dragged: the core holds that one
        // pointer, pressed where the drag ends (-1..1 across the picture); let go, the core lets it go.
        val picture = compose.onNode(isRoot() and hasAnyDescendant(hasContentDescription("Trigger")))
        var end = Offset.Zero
        picture.performTouchInput { down(percentOffset(0.3f, 0.4f)); end = percentOffset(0.5f, 0.3f); moveTo(end) }
        shadowOf(Looper.getMainLooper()).idle()
        val at = IntArray(2).also(view::getLocationInWindow)
        val aim = Offset((end.x - at[0]) * 2 / view.width - 1, (end.y - at[1]) * 2 / view.height - 1)
        val (x, y) = view.briveLinPointers.values.single()
        assertEquals(aim.x, x, 0.01f)
        assertEquals(aim.y, y, 0.01f)
        picture.performTouchInput { up() }
        awaitTrue("the core lets the pointer go") { view.briveLinPointers.isEmpty() }
        // Its four buttons' captions (each the text its button is described by) read whole on their one line, each its own.
        val captions = compose.onAllNodes(SemanticsMatcher("a caption") { it.config.getOrNull(SemanticsProperties.Text)?.map { t -> t.text }
            ?.equals(it.parent?.config?.getOrNull(SemanticsProperties.ContentDescription)) == true }, useUnmergedTree = true)
            .fetchSemanticsNodes().map { mutableListOf<TextLayoutResult>().apply { it.config[SemanticsActions.GetTextLayoutResult].action!!(this) }.single() }
        val shown = captions.map { it.layoutInput.text.text.take(it.getLineEnd(0, visibleEnd = true)) }
        assertEquals(captions.map { it.layoutInput.text.text }, shown)
        assertEquals(4, shown.distinct().size)
        openMenuAt(zapper, "Gameplay")
        scrollMenuTo("touch_shooting")
        compose.onNode(hasText("Menu touch shooting") and hasText("Zapper")).assertExists()
        // Its dialog's choices read on the dialog's panel.
        compose.onNode(hasText("Menu touch shooting") and hasText("Zapper")).performClick()
        awaitText("Off")
        listOf("Off", "Zapper").forEach { assertTrue(it, compose.onNode(hasText(it) and hasAnyAncestor(hasAnyDescendant(hasText("Brive lin"))), useUnmergedTree = true).reads()) }
    }

    /** Holds [screen]'s left stick off its centre (level with the left dial, as far out as L2 is), or the right one: the core's left (right) analog moves. */
    private fun stickReachesTheCore(screen: GameActivity, left: Boolean = true): Boolean {
        retroView(screen)
        val (shoulder, trigger) = if (left) "L1" to "L2" else "R1" to "R2"
        val l1 = compose.onNodeWithText(shoulder).fetchSemanticsNode().boundsInRoot.center
        val reach = (compose.onNodeWithText(trigger).fetchSemanticsNode().boundsInRoot.center.x - l1.x) * 1.414f
        return heldReaches(screen, shoulder, Offset(reach, abs(reach)), if (left) GLRetroView.MOTION_SOURCE_ANALOG_LEFT else GLRetroView.MOTION_SOURCE_ANALOG_RIGHT)
    }

    /** Holds [screen]'s pad down [offset] from the centre of the control labelled [label] (moving it on a little): the core receives it on [source]. */
    private fun heldReaches(screen: GameActivity, label: String, offset: Offset, source: Int): Boolean {
        val view = retroView(screen)
        compose.onNodeWithText(label).performTouchInput { down(center + offset); moveBy(Offset(30f, 0f)) }
        shadowOf(Looper.getMainLooper()).idle()
        val received = view.motionOf(source) != null
        compose.onNodeWithText(label).performTouchInput { up() }
        return received
    }

    /** The centres of the pad's cross arrows (the d-pad's; on N64 the C buttons' too). */
    private fun arrows() = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image)
        and hasContentDescription(""), useUnmergedTree = true)
        .fetchSemanticsNodes().map { it.boundsInRoot.center }

    @Test
    fun aPsxDualShockChosenInTheMenuPutsItsSticksOnTheGameAndStays() {
        val screen = runningGame("Disc Quest", "psx", "Disc Quest.pbp", CoreType.PCSX_REARMED)
        assertFalse(stickReachesTheCore(screen.get()))
        val (opened, menu) = openMenuAt(screen.get(), "Gameplay", "controller_type" to "Controller type")
        awaitText("Controller layout")
        compose.onNode(hasText("PSX") and hasAnyAncestor(hasAnyDescendant(hasText("Controller layout")))).assertExists()
        compose.onNodeWithText("PSX DualShock").performClick()
        compose.onAllNodesWithText("General").onFirst().performScrollTo().performClick()
        tapItem("resume", "Resume")
        backToGame(screen.get(), opened, menu)
        assertTrue(stickReachesTheCore(screen.get()))
        assertTrue(stickReachesTheCore(screen.get(), left = false))
        // The menu shows it again, and the next start plays on it.
        val (again, shown) = openMenuAt(screen.get(), "Gameplay")
        scrollMenuTo("controller_type")
        compose.onNodeWithText("PSX DualShock").assertExists()
        compose.onAllNodesWithText("General").onFirst().performScrollTo().performClick()
        tapItem("resume", "Resume")
        backToGame(screen.get(), again, shown)
        val next = Robolectric.buildActivity(GameActivity::class.java, screen.get().intent).also { screen.pause().stop().destroy() }.setup()
        assertTrue(stickReachesTheCore(next.get()))
    }

    private fun findRetroView(view: View): GLRetroView? = when (view) {
        is GLRetroView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRetroView(view.getChildAt(it)) }
        else -> null
    }
}
