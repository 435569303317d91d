package theme

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.graphics.Color
import app.touch.radial.LocalRadialAlpha
import app.touch.radial.LocalRadialTheme
import app.touch.radial.RadialTheme
import app.touch.radial.withAlpha as scaledAlpha

/*
 * The radial controls' locals and colours for the decompiled Java that draws with them
 * (touchinput/radial/ui/UturnCompositeForegroundKt.java). Color and Dp are inline classes there:
 * colours go in and out packed, sizes as plain dp values.
 */
internal object RadialLocals {
    @JvmStatic
    fun localRadialTheme(): CompositionLocal<RadialTheme> = LocalRadialTheme

    /** The opacity the controls draw with (the layout's button opacity). */
    @JvmStatic
    fun localRingWidth(): CompositionLocal<Float> = LocalRadialAlpha

    /** [color] with its alpha scaled by [alpha]. */
    @JvmStatic
    fun withAlpha(color: Long, alpha: Float): Long = scaledAlpha(Color(color.toULong()), alpha).value.toLong()

    /** The theme's label colour, pressed or not. */
    @JvmStatic
    fun labelColor(theme: RadialTheme, pressed: Boolean): Long = theme.labelColor(pressed).value.toLong()

    @JvmStatic
    fun labelShadowColor(theme: RadialTheme): Long = theme.labelShadowColor.value.toLong()

    @JvmStatic
    fun labelShadowRadius(theme: RadialTheme): Float = theme.labelShadowRadius.value
}
