/*
 * Draws a system's artwork centred on a square tile painted in the system colour. The image's
 * accessibility label comes from the system's name resource. The colour is read through Context
 * and cached by its resource id.
 */
package app.multiplayer.premium

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import meta.ArcadeNaming

@Composable
fun UturnSystemImage(system: ArcadeNaming) {
    val context = LocalContext.current

    // This reads the same colorRes as the card border but resolves it separately, so the tile and
    // the border match.
    val background = remember(system.info().colorRes()) {
        Color(context.getColor(system.info().colorRes()))
    }

    // Square tile filled with the system's colour
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(background),
        contentAlignment = Alignment.Center
    ) {
        // fillMaxSize(0.75f) sizes the image to 75% of the tile in each direction, which leaves a
        // 12.5% margin on every side. Fit scales the image without cropping or distorting it.
        Image(
            painter = painterResource(system.info().imageRes()),
            contentDescription = stringResource(system.info().nameRes()),
            modifier = Modifier.fillMaxSize(0.75f),
            contentScale = ContentScale.Fit
        )
    }
}
