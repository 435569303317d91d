package selletra

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.selletra.InstalledSelleTraEntry
import com.mellemex.uturn.app.mobile.feature.touchskins.SelleTraScreenshot

/** An installed skin's picture on its detail page: its store screenshot, else its initials. */
@Composable
fun InstalledSkinArtwork(installed: InstalledSelleTraEntry, modifier: Modifier) {
    SelleTraScreenshot(installed.screenshotUrl, installed.skinId, installed.nameEn, ContentScale.Crop, modifier)
}
