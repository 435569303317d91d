package pico

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.multiplayer.premium.ThemedFloatingBar
import coil.ImageLoader
import com.mellemex.uturn.app.R

/** Which body the PICO screen shows: the loader, the catalogue error, or the catalogue grid. */
internal enum class PicoContentMode { LOADING, ERROR, CATALOG }

/** What the floating bar shows beside the back button: nothing, the core booting, or a download's progress. */
internal enum class PicoBarMode { IDLE, BOOTING, DOWNLOADING }

internal data class PicoBarPresentation(
    val mode: PicoBarMode,
    val downloadProgress: Int = 0,
)

/** The PICO screen's body for [state]'s phase, under the floating bar with the back button. */
@Composable
internal fun PicoCatalogContent(
    state: PicoContentModel,
    imageLoader: ImageLoader,
    thumbnailUrl: (String) -> String,
    onBack: () -> Unit,
    onIntent: (PicoIntent) -> Unit,
) {
    Box(Modifier.fillMaxSize().background(GameFilesService.dark)) {
        when (state.phase) {
            PicoContentMode.LOADING -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                PixelImageLoader()
            }
            PicoContentMode.ERROR -> Column(
                modifier = Modifier.fillMaxSize().padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                PixelText(state.state.catalogError.orEmpty(), GameFilesService.error, 14.sp)
                Spacer(Modifier.height(12.dp))
                Text(
                    stringResource(R.string.retry),
                    modifier = Modifier
                        .background(GameFilesService.accent)
                        .clickable { onIntent(PicoIntent.Refresh) }
                        .padding(horizontal = 16.dp, vertical = 7.dp),
                    color = GameFilesService.dark,
                    fontFamily = pixelTextStyles,
                )
            }
            PicoContentMode.CATALOG -> PicoCatalogGrid(state, imageLoader, thumbnailUrl, onIntent)
        }
        ThemedFloatingBar(theme = defaultPicoSettings()) {
            PixelBackButton(onBack)
            Box(Modifier.weight(1f).padding(end = 8.dp), contentAlignment = Alignment.CenterStart) {
                when (state.bar.mode) {
                    PicoBarMode.DOWNLOADING -> PicoDownloadHud(state.bar.downloadProgress)
                    PicoBarMode.BOOTING -> BlinkingText(stringResource(R.string.busy_label), GameFilesService.highlight)
                    PicoBarMode.IDLE -> Unit
                }
            }
        }
    }
}

/** One line of text in the PICO pixel font. */
@Composable
internal fun PixelText(text: String, color: Color, fontSize: TextUnit) {
    Text(text, color = color, fontSize = fontSize, fontFamily = pixelTextStyles, maxLines = 1)
}
