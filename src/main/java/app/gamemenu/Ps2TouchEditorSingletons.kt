package app.gamemenu

import androidx.compose.ui.layout.ContentScale

import androidx.compose.ui.platform.LocalLayoutDirection

import androidx.compose.ui.res.painterResource

import androidx.compose.runtime.CompositionLocalProvider

import androidx.compose.foundation.layout.SizeKt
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
     * These are public mutable fields, so any caller can swap the content. The getters below
     * return whatever is assigned at the time of the call.
     */
    @JvmField
    var controllerButtonsContent: @Composable BoxWithConstraintsScope.() -> Unit = {
        val controllerButtonWidth = e() / 3
        val controllerButtonHeight = g() / 3
        val painter = painterResource(R.drawable.ic_controller_left_button)
        val modifier = SizeKt.i(
            SizeKt.u(Modifier.Companion, controllerButtonWidth),
            controllerButtonHeight
        )
        val alignment = Alignment.a
        Image(
            painter,
            null,
            modifier.align(alignment.h()),
            contentScale = ContentScale.a.d()
        )
        Image(
            painterResource(R.drawable.ic_controller_right_button),
            null,
            SizeKt.i(
                SizeKt.u(Modifier.Companion, controllerButtonWidth),
                controllerButtonHeight
            ).align(alignment.f()),
            contentScale = ContentScale.a.d()
        )
        Image(
            painterResource(R.drawable.ic_controller_up_button),
            null,
            SizeKt.i(
                SizeKt.u(Modifier.Companion, controllerButtonWidth),
                controllerButtonHeight
            ).align(alignment.m()),
            contentScale = ContentScale.a.d()
        )
        Image(
            painterResource(R.drawable.ic_controller_down_button),
            null,
            SizeKt.i(
                SizeKt.u(Modifier.Companion, controllerButtonWidth),
                controllerButtonHeight
            ).align(alignment.b()),
            contentScale = ContentScale.a.d()
        )
    }

    fun getControllerButtonsContent(): @Composable BoxWithConstraintsScope.() -> Unit = controllerButtonsContent

    @JvmField
    var analogSticksContent: @Composable () -> Unit = {
        val map = mapOf("TouchscreenController/View" to "analog_sticks")
        renderSettingsScreen(
            map,
            true,
            {},
            {}
        )
    }

    @JvmField
    var analogBaseContent: @Composable BoxWithConstraintsScope.() -> Unit = {
        // The base is sized from the smaller side of the available space
        val controllerBaseSize = minOf(e(), g())
        val analogNubSize = controllerBaseSize * 0.13333334f
        val analogNubSize2 = controllerBaseSize * 0.44f
        Image(
            painterResource(R.drawable.ic_controller_analog_base),
            null,
            SizeKt.f(Modifier.Companion, 0.0f, 1, null).padding(analogNubSize),
            contentScale = ContentScale.a.d()
        )
        Image(
            painterResource(R.drawable.ic_controller_analog_stick),
            null,
            SizeKt.p(Modifier.Companion, analogNubSize2),
            contentScale = ContentScale.a.d()
        )
    }

    fun getAnalogBaseContent(): @Composable BoxWithConstraintsScope.() -> Unit = analogBaseContent

    /**
     * analogSticksContent is read each time this runs, so a later reassignment is also shown in
     * right-to-left layout.
     */
    @JvmField
    var layoutDirectionContent: @Composable () -> Unit = {
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl, analogSticksContent)
    }
}
