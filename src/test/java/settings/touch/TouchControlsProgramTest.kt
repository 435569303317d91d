package settings.touch

import android.content.pm.ActivityInfo
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performTouchInput
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.touchinput.radial.settings.TouchControllerID.MELONDS
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import com.mellemex.uturn.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlin.math.abs
import kotlin.math.min

/** The touch controls editor from the program's start: Settings -> Touch controls -> a system (J33). */
// A phone's portrait screen: the pads take half its width each.
@Config(qualifiers = "w393dp-h851dp-port")
class TouchControlsProgramTest : ProgramTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Starts the program and opens the touch controls settings; returns the app-wide settings manager. */
    private lateinit var activity: MainActivity
    private lateinit var main: ActivityController<MainActivity>

    private fun openTouchControls(): TouchControllerSettingsManager {
        activity = startMain().also { main = it }.get()
        awaitNode(hasContentDescription("menu"))
        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText(app.getString(R.string.settings)).performClick()
        awaitText(app.getString(R.string.settingsTitle267))
        compose.onNodeWithText(app.getString(R.string.settingsTitle267)).performScrollTo().performClick()
        return activity.touchControllerSettingsManager
    }

    private fun pickNes() {
        awaitText(app.getString(R.string.gbLabel))
        compose.onNode(hasScrollToKeyAction()).performScrollToKey(TouchControllerID.NES.name)
        compose.onNodeWithText(app.getString(R.string.nesLabel)).performClick()
    }

    /** The editor of one controller of the settings list, open with its bar. */
    private fun openEditor(id: TouchControllerID, label: Int) {
        awaitText(app.getString(R.string.gbLabel))
        compose.onNode(hasScrollToKeyAction()).performScrollToKey(id.name)
        compose.onNodeWithText(app.getString(label)).performClick()
        awaitNode(hasContentDescription("Start"))
    }

    private fun drag(text: String, by: Offset) = compose.onNodeWithText(text).performTouchInput {
        down(center)
        repeat(4) { moveBy(by / 4f) }
        up()
    }

    @Test
    fun aControlMovedAndResizedInTheEditorIsStoredAndShownThereAgain() {
        val manager = openTouchControls()
        pickNes()
        awaitNode(hasContentDescription("Start"))
        val before = compose.onNodeWithText("A").fetchSemanticsNode().boundsInRoot

        drag("A", Offset(-80f, 0f))
        compose.onNodeWithContentDescription(app.getString(R.string.scale)).performClick()
        drag("A", Offset(40f, 0f))
        compose.onNodeWithContentDescription(app.getString(R.string.done)).performClick()

        fun stored() = RadialSettings.Orientation.entries.map {
            manager.getOrientationSettings(manager.loadProfile(TouchControllerID.NES), TouchControllerID.NES, it)
        }.firstOrNull { "FACE" in it.offsets }
        awaitTrue("the edited control stored") { stored() != null }
        assertTrue(stored().toString(), stored()!!.offsets.getValue("FACE").x < -20f && stored()!!.scales.getValue("FACE") > 1.2f)

        pickNes()
        awaitNode(hasContentDescription("Start"))
        compose.waitForIdle()
        val after = compose.onNodeWithText("A").fetchSemanticsNode().boundsInRoot
        assertTrue("$before -> $after", after.center.x < before.center.x - 20f && after.height > before.height * 1.2f)
    }

    @Test
    fun anEditSavedOverAStoredProfileThatFailedToParseIsStored() {
        // A profile cut off mid-write: the store puts it aside as corrupt and shows the defaults; the next save lands.
        app.filesDir.resolve("touch-controls/shared/global/global.json").apply { parentFile!!.mkdirs() }.writeText("{\"controllers\":")
        val manager = openTouchControls()
        pickNes()
        awaitNode(hasContentDescription("Start"))
        drag("A", Offset(-80f, 0f))
        compose.onNodeWithContentDescription(app.getString(R.string.done)).performClick()
        awaitTrue("the edit stored") {
            val portrait = manager.getOrientationSettings(manager.loadProfile(TouchControllerID.NES), TouchControllerID.NES, RadialSettings.Orientation.PORTRAIT)
            (portrait.offsets["FACE"]?.x ?: 0f) < -20f
        }
    }

    @Test
    fun rotatingTheLayoutTurnsTheScreenAndDropsThePortraitsPickAndUndoSteps() {
        openTouchControls()
        pickNes()
        awaitNode(hasContentDescription("Start"))
        drag("A", Offset(-80f, 0f))
        compose.onNodeWithContentDescription(app.getString(R.string.undo)).assertIsEnabled()

        compose.onNodeWithContentDescription(app.getString(R.string.rotateLayoutLabel)).performClick()
        compose.waitForIdle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        compose.onNodeWithContentDescription(app.getString(R.string.undo)).assertIsNotEnabled()
        compose.onNodeWithContentDescription(app.getString(R.string.scale)).assertDoesNotExist()
    }

    @Test
    fun turningThePhoneAfterRotatingTheLayoutKeepsTheEditorAndItsUnsavedEdit() {
        val manager = openTouchControls()
        pickNes()
        awaitNode(hasContentDescription("Start"))
        drag("A", Offset(-80f, 0f))
        compose.onNodeWithContentDescription(app.getString(R.string.rotateLayoutLabel)).performClick()
        compose.waitForIdle()
        // The system turns the screen as the editor asked: the editor stays open, turned, with the portrait's edit staged.
        RuntimeEnvironment.setQualifiers("+land")
        main.configurationChange()
        awaitNode(hasContentDescription(app.getString(R.string.done)))
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, main.get().requestedOrientation)
        compose.onNodeWithContentDescription(app.getString(R.string.done)).performClick()
        awaitTrue("the portrait's edit stored") {
            val portrait = manager.getOrientationSettings(manager.loadProfile(TouchControllerID.NES), TouchControllerID.NES, RadialSettings.Orientation.PORTRAIT)
            (portrait.offsets["FACE"]?.x ?: 0f) < -20f
        }
    }

    @Test
    fun aTapOnStartInPortraitSelectsStartNotTheCommandDockBelowIt() {
        val manager = openTouchControls()
        pickNes()
        awaitNode(hasContentDescription("Start"))
                compose.onNodeWithContentDescription("Start").performClick()
        // Start's tools show; the dock's mirror button (once drawn over Start) is left alone.
        compose.onNodeWithContentDescription(app.getString(R.string.scale)).assertExists()
        compose.onNodeWithContentDescription(app.getString(R.string.done)).performClick()
        awaitTrue("the editor closed") { compose.onAllNodes(hasContentDescription(app.getString(R.string.done))).fetchSemanticsNodes().isEmpty() }
        assertFalse(manager.getOrientationSettings(manager.loadProfile(TouchControllerID.NES), TouchControllerID.NES, RadialSettings.Orientation.PORTRAIT).mirrored)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "+xxhdpi")
    fun theEditorsLabelsAndToolWordsReadOnTheirButtons() {
        openTouchControls()
        pickNes()
        awaitNode(hasContentDescription("Start"))
        assertTrue(compose.onNodeWithText("A").reads())
        compose.onNodeWithText("A").performClick()
        // The dock's tools and the command bar draw art only: each one's word shows across its middle.
        for (tool in listOf(R.string.scale, R.string.done)) assertTrue(app.getString(tool), compose.onNodeWithContentDescription(app.getString(tool)).reads(0.3f))
    }

    @Test
    fun theGbaPadsShoulderButtonsReadLAndR() {
        openTouchControls()
        openEditor(TouchControllerID.GBA, R.string.gbaLabel)
        compose.onNodeWithText("L").assertExists()
        compose.onNodeWithText("R").assertExists()
        compose.onNodeWithText("L1").assertDoesNotExist()
    }

    @Test
    fun aControllerDrawingASkinIsSwitchedBackToTheNativeControlsBeforeEditing() {
        val manager = openTouchControls()
        runBlocking { manager.persist(manager.setSkin(manager.loadProfile(TouchControllerID.NES), TouchControllerID.NES, "skin-1")) }
        pickNes()
        awaitText(app.getString(R.string.selleTraGuardTitle))
        compose.onNodeWithText(app.getString(R.string.selleTraGuardConfirm)).performClick()
        awaitNode(hasContentDescription("Start"))
        assertFalse(manager.isActiveSkin(TouchControllerID.NES))
    }

    @Test
    fun eachPadIsDrawnOnItsOwnSideAsOnTheGameScreen() {
        openTouchControls()
        openEditor(TouchControllerID.PSP, R.string.pspLabel)
        compose.waitForIdle()
        // The main screen runs right to left; the pads do not: the left pad's L on the left half, the right pad's R on the right.
        val middle = activity.window.decorView.width / 2f
        val l1 = compose.onNodeWithText("L").fetchSemanticsNode().boundsInRoot
        val r1 = compose.onNodeWithText("R").fetchSemanticsNode().boundsInRoot
        assertTrue("L $l1, R $r1, middle $middle", l1.right < middle && r1.left > middle)
    }

    @Test
    fun inTheLandscapeEditorTheGbaAndPspPadsLieClearOfTheTopRowAndTheDockAsOnTheGameScreen() {
        openTouchControls()
        // GBA's rings of L, R, A, B; PSP's of L and R (its face buttons are icons, its right pad fills the height).
        listOf(Triple(TouchControllerID.GBA, R.string.gbaLabel, "LRAB"), Triple(TouchControllerID.PSP, R.string.pspLabel, "LR")).forEach { (id, label, rings) ->
            openEditor(id, label)
            if (id == TouchControllerID.GBA) {
                compose.onNodeWithContentDescription(app.getString(R.string.rotateLayoutLabel)).performClick()
                RuntimeEnvironment.setQualifiers("+land")
                main.configurationChange()
                awaitNode(hasContentDescription("Start"))
            }
            compose.waitForIdle()
            // The rings and the bar's Select and Start against every icon: the top row's menu and rotate, the d-pad's arrows, the dock's tools.
            val controls = rings.map { compose.onNodeWithText("$it", useUnmergedTree = true).fetchSemanticsNode().parent!!.boundsInRoot } +
                listOf("Select", "Start").map { compose.onNodeWithContentDescription(it).fetchSemanticsNode().boundsInRoot }
            val icons = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image), useUnmergedTree = true).fetchSemanticsNodes().map { it.boundsInRoot }
            assertTrue("$id: controls $controls, icons $icons", controls.none { control -> icons.any { it.overlaps(control) } })
            main.get().onBackPressedDispatcher.onBackPressed()
        }
    }

    @Test
    fun inTheEditorNoPadLiesOnTheBarNoRingOnAnotherControlAndNoneUnderTheTitleOrTools() {
        openTouchControls()
        awaitText(app.getString(R.string.gbLabel))
        // Every controller in portrait, then in landscape.
        for ((land, spec) in listOf(false, true).flatMap { land -> controllerSpecs.map { land to it } }) {
            if (land && spec == controllerSpecs.first()) RuntimeEnvironment.setQualifiers("+land").also { main.configurationChange() }
            compose.onNode(hasScrollToKeyAction()).performScrollToKey(spec.controllerId.name)
            compose.onAllNodes(hasText(app.getString(spec.labelOverrideResId ?: spec.labelResId))).run { if (spec.controllerId == MELONDS) onLast() else onFirst() }.performClick()
            awaitNode(hasContentDescription(app.getString(R.string.done)))
            compose.waitForIdle()
            // The pads' area: the first node across the screen above the bar's Start (J2ME has no bar: its fire key).
            val anchor = compose.onAllNodes(hasContentDescription("Start") or hasText("\u25cf"), useUnmergedTree = true).fetchSemanticsNodes().first()
            val area = generateSequence(anchor) { it.parent }.first { it.boundsInRoot.width >= activity.window.decorView.width }
            val nodes = generateSequence(area.children) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
            fun boxes(matches: (SemanticsNode) -> Boolean) = nodes.filter(matches).map { it.parent!!.boundsInRoot }
            val bar = nodes.filter { it.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it in listOf("Fast Forward", "Select", "Start") } == true }.map { it.boundsInRoot }
            val rings = boxes { SemanticsProperties.Text in it.config }
            val icons = boxes { it.config.getOrNull(SemanticsProperties.Role) == Role.Image }
            assertTrue("${spec.controllerId}: bar $bar, rings $rings, icons $icons", (rings + icons).none { control -> bar.any { it.overlaps(control) } })
            // A ring is the circle in its box: it keeps off the others and off the icons' boxes (d-pad arms, J2ME's top row).
            fun Rect.clearOf(other: Rect, round: Boolean): Boolean {
                val radius = min(width, height) / 2
                val nearest = if (round) other.center else Offset(center.x.coerceIn(other.left, other.right), center.y.coerceIn(other.top, other.bottom))
                return (center - nearest).getDistance() >= radius + (if (round) min(other.width, other.height) / 2 else 0f) - 1f
            }
            rings.forEachIndexed { i, ring ->
                assertTrue("${spec.controllerId}: ring $ring on $rings", rings.drop(i + 1).all { ring.clearOf(it, true) })
                assertTrue("${spec.controllerId}: ring $ring on $icons", icons.all { ring.clearOf(it, false) })
            }
            // The editor's title, and its tools once a control is picked with a tap, lie on no control (#55.4).
            val title = compose.onAllNodes(hasText(app.getString(spec.labelOverrideResId ?: spec.labelResId)), useUnmergedTree = true).fetchSemanticsNodes().first().boundsInRoot
            compose.onAllNodes(hasContentDescription("Start") or hasText("\u25cf"), useUnmergedTree = true)[0].performTouchInput { click() }
            val tools = compose.onNodeWithContentDescription(app.getString(R.string.scale)).fetchSemanticsNode().parent!!.boundsInRoot
            assertTrue("${spec.controllerId} (landscape $land): title $title, tools $tools on ${rings + icons + bar}", (rings + icons + bar).none { it.overlaps(title) || it.overlaps(tools) })
            main.get().onBackPressedDispatcher.onBackPressed()
            awaitText(app.getString(R.string.gbLabel))
        }
    }

    @Test
    fun thePsxDualShockPadsShowALeftAndARightStickBesideTheirDialsNotOverSelectOrStart() {
        openTouchControls()
        openEditor(TouchControllerID.PSX_DUALSHOCK, R.string.psxDualShockLabelOverride)
        compose.waitForIdle()
        val bar = listOf("Select", "Start").map { compose.onNodeWithContentDescription(it).fetchSemanticsNode().boundsInRoot }
        // Shoulder above the dial, trigger at 45 degrees: the stick sits level with the dial, as far out on the other side.
        for ((shoulder, trigger) in listOf("L1" to "L2", "R1" to "R2")) {
            val top = compose.onNodeWithText(shoulder).fetchSemanticsNode().boundsInRoot.center
            val reach = (compose.onNodeWithText(trigger).fetchSemanticsNode().boundsInRoot.center.x - top.x) * 1.414f
            val stick = Offset(top.x + reach, top.y + abs(reach))
            assertTrue("$shoulder's stick at $stick lies over $bar", bar.none { it.contains(stick) })
            compose.onNodeWithText(shoulder).performClick()
            compose.onNodeWithText(shoulder).performTouchInput { click(center + stick - top) }
            compose.onNodeWithContentDescription(app.getString(R.string.tuneAnalog)).assertExists()
        }
    }

    @Test
    fun theArcade6PadsShowEachControlOnceOnItsOwnSpotWithItsLabel() {
        openTouchControls()
        openEditor(TouchControllerID.ARCADE_6, R.string.arcade6LabelOverride)
        // The right pad's six buttons and the left pad's triggers, each once (one settings key each) and lettered; no ring piece on another ring.
        val rings = listOf("X", "Y", "A", "B", "L1", "R1", "L2", "R2").associateWith { compose.onNodeWithText(it, useUnmergedTree = true).fetchSemanticsNode().parent!!.boundsInRoot }
        fun cross(a: Rect, b: Rect) = (a.center - b.center).getDistance() < (a.width + b.width) / 2f
        assertTrue("$rings", listOf("L1", "R1", "L2", "R2").all { piece -> rings.none { (label, ring) -> label != piece && cross(ring, rings.getValue(piece)) } })
    }

    @Test
    fun thePs2DualAnalogPadIsNamedNotByAFile() {
        openTouchControls()
        openEditor(TouchControllerID.PS2_DUAL_ANALOG, R.string.ps2DualAnalogOverride)
        // The editor's title, the bar's title and the images' descriptions.
        compose.onAllNodesWithText(app.getString(R.string.ps2DualAnalogOverride)).onFirst().assertExists()
        compose.onAllNodes(hasText("res/", substring = true) or hasContentDescription("res/", substring = true), useUnmergedTree = true).assertCountEquals(0)
    }
}
