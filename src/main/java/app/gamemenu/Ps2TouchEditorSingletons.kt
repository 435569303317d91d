/*
 * Holds replaceable composable lambdas for the touch editor as mutable fields on one object,
 * exposed to Java through @JvmField. Two of them size drawable images from the enclosing
 * BoxWithConstraints. One shows Ps2TouchEditorScreen, and another wraps that screen in
 * right-to-left layout. Because the fields are vars, reassigning one changes what later callers
 * and compositions receive.
 */
package app.gamemenu

import androidx.compose.ui.layout.ContentScale

import androidx.compose.ui.platform.LocalLayoutDirection

import androidx.compose.ui.res.painterResource

import androidx.compose.runtime.CompositionLocalProvider

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import androidx.compose.ui.unit.LayoutDirection

import com.mellemex.uturn.app.R

import androidx.compose.ui.Alignment

import androidx.compose.foundation.Image

import androidx.compose.foundation.layout.BoxWithConstraintsScope

/**
 * Shared composable content for the PS2 touch editor.
 */
object Ps2TouchEditorSingletons {
    /**
     * Each arrow image gets a third of the box's width and height and is aligned to a different
     * edge centre, forming a cross. A 300 by 240 box gives four 100 by 80 images.
     */
    @JvmField
    var controllerButtonsContent: @Composable BoxWithConstraintsScope.() -> Unit = {
        val controllerButtonWidth = maxWidth / 3
        val controllerButtonHeight = maxHeight / 3
        val painter = painterResource(R.drawable.ic_controller_left_button)
        val modifier = Modifier.width(controllerButtonWidth).height(controllerButtonHeight)
        val alignment = Alignment
        Image(
            painter,
            null,
            modifier.align(alignment.CenterStart),
            contentScale = ContentScale.Fit
        )
        Image(
            painterResource(R.drawable.ic_controller_right_button),
            null,
            Modifier.width(controllerButtonWidth).height(controllerButtonHeight).align(alignment.CenterEnd),
            contentScale = ContentScale.Fit
        )
        Image(
            painterResource(R.drawable.ic_controller_up_button),
            null,
            Modifier.width(controllerButtonWidth).height(controllerButtonHeight).align(alignment.TopCenter),
            contentScale = ContentScale.Fit
        )
        Image(
            painterResource(R.drawable.ic_controller_down_button),
            null,
            Modifier.width(controllerButtonWidth).height(controllerButtonHeight).align(alignment.BottomCenter),
            contentScale = ContentScale.Fit
        )
    }

    /**
     * Returns the field's current lambda, and a reference taken here does not follow later
     * reassignments.
     */
    fun getControllerButtonsContent(): @Composable BoxWithConstraintsScope.() -> Unit = controllerButtonsContent

    /**
     * Passes a one-entry map, true and two empty callbacks to Ps2TouchEditorScreen.
     */
    @JvmField
    var analogSticksContent: @Composable () -> Unit = {
        val map = mapOf("TouchscreenController/View" to "analog_sticks")
        Ps2TouchEditorScreen(
            map,
            true,
            {},
            {}
        )
    }

    /**
     * A 300 by 360 box gives 40.dp of padding around the base and a 132.dp stick. The stick has no
     * align modifier, so its position comes from the enclosing box's content alignment.
     */
    @JvmField
    var analogBaseContent: @Composable BoxWithConstraintsScope.() -> Unit = {
        // The base is sized from the smaller side of the available space
        val controllerBaseSize = minOf(maxWidth, maxHeight)
        val basePadding = controllerBaseSize * 0.13333334f
        val stickSize = controllerBaseSize * 0.44f
        Image(
            painterResource(R.drawable.ic_controller_analog_base),
            null,
            Modifier.fillMaxSize().padding(basePadding),
            contentScale = ContentScale.Fit
        )
        Image(
            painterResource(R.drawable.ic_controller_analog_stick),
            null,
            Modifier.size(stickSize),
            contentScale = ContentScale.Fit
        )
    }

    fun getAnalogBaseContent(): @Composable BoxWithConstraintsScope.() -> Unit = analogBaseContent

    /**
     * Reads analogSticksContent each time it composes, so a replacement assigned to that field is
     * shown here under right-to-left layout.
     */
    @JvmField
    var layoutDirectionContent: @Composable () -> Unit = {
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl, analogSticksContent)
    }
}
