package widgets

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import radial.LocalRadialScale

/** A touch stick's base: a ring filling its box (times the radial scale). */
@Composable
fun StickBase(modifier: Modifier = Modifier.fillMaxSize()) {
    val scale = LocalRadialScale.current
    Canvas(modifier) {
        val radius = size.minDimension / 2f * scale
        drawCircle(Color.White.copy(alpha = 0.08f), radius)
        drawCircle(Color.White.copy(alpha = 0.35f), radius, style = Stroke(1.5.dp.toPx()))
    }
}

/** A touch stick's knob, brighter while [pressed]. */
@Composable
fun StickKnob(pressed: Boolean, modifier: Modifier = Modifier.fillMaxSize()) {
    val scale = LocalRadialScale.current
    Canvas(modifier) {
        drawCircle(Color(0xFF7FF0D8).copy(alpha = if (pressed) 0.85f else 0.45f), size.minDimension / 2f * scale)
    }
}
