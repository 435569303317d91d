/*
 * Shows a spectrogram image for a chorus configuration. After a short pause it asks
 * SpectrogramRenderer for a cached bitmap, keeps the result in remembered state and draws it on a
 * canvas.
 */
package app.music

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.delay

@Composable
fun MusicDspSpectrogram(config: ChorusSettings, modifier: Modifier = Modifier) {
    val spectrogram = remember { mutableStateOf<ImageBitmap?>(null) }

    LaunchedEffect(config) {
        // A new config cancels and restarts this effect, so a burst of changes within 160 ms leads
        // to a single render request.
        delay(160L)
        // A null result keeps the previous image on screen instead of clearing it.
        SpectrogramRenderer.renderCached(config)?.let {
            spectrogram.value = it
        }
    }

    Canvas(modifier = modifier) {
        // Nothing is drawn until the first image arrives; the whole bitmap is then stretched to
        // the canvas size, truncated to whole pixels.
        spectrogram.value?.let { image ->
            drawImage(
                image = image,
                srcOffset = IntOffset.Zero,
                srcSize = IntSize(image.width, image.height),
                dstOffset = IntOffset.Zero,
                dstSize = IntSize(size.width.toInt(), size.height.toInt()),
                filterQuality = FilterQuality.Low,
            )
        }
    }
}
