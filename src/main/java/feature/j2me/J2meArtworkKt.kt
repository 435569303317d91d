/*
 * Draws game artwork in Compose: a tinted, fading backdrop cover, a centered detail header, and an
 * image helper that falls back to a placeholder icon. The header shows the cover through the
 * helper, or the icon when there is no cover, and overlays the icon in a corner badge. The
 * backdrop builds its own request with a fixed decode size. Every image loads through the caller's
 * ImageLoader, and each Coil request is remembered against the context and URL, so recomposition
 * reuses it until one of them changes.
 */
package feature.j2me

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import feature.j2me.J2meArtwork
import coil.ImageLoader
import com.mellemex.uturn.app.shared.j2me.J2meGame
import app.resources.AppConstants
import app.palette.AppColors
import feature.j2me.AppTheme

// Full-width cover at 70% of the screen height, washed and faded into the
// background color toward the bottom edge. Draws nothing without a URL.
@Composable
fun coverBackground(url: String?, imageLoader: ImageLoader) {
    // Returning here means no request is built and the backdrop takes up no layout space.
    if (url == null) return
    val context = LocalContext.current
    val coverHeight =
        LocalConfiguration.current.screenHeightDp.dp * 0.7f
    // The decode size comes from J2meArtwork rather than the 70% layout height, and Crop then
    // fills the box with that bitmap.
    val cover = remember(context, url) {
        coil.request.ImageRequest.Builder(context)
            .data(url)
            .crossfade(600)
            .size(J2meArtwork.DECODE_WIDTH_PX, J2meArtwork.decodeHeightPx())
            .build()
    }
    coil.compose.AsyncImage(
        model = cover,
        contentDescription = null,
        imageLoader = imageLoader,
        contentScale = ContentScale.Crop,
        modifier = Modifier
            .fillMaxWidth()
            .height(coverHeight)
            .drawWithContent {
                // The content is drawn first so that both rectangles below paint over the image.
                drawContent()
                // Flat wash, then a fade into the background color toward the bottom edge.
                drawRect(AppColors.neutralGray.copy(alpha = 0.35f))
                // The fade is transparent over the top 20% of the height and reaches solid
                // neutralGray at the bottom edge; at 500px tall it runs from y=100 to y=500.
                drawRect(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, AppColors.neutralGray),
                        startY = size.height * 0.2f,
                        endY = size.height
                    )
                )
            }
    )
}

// Detail hero: cover (or icon) with the icon overlaid, then the FA title,
// the EN title and the genre line, centered.
@Composable
fun detailHero(
    game: J2meGame,
    imageLoader: ImageLoader,
    assetUrl: (String?) -> String?
) {
    // 25% of the screen height, clamped: a 480dp screen gives 120dp, raised to 144dp, and a 1000dp
    // screen gives 250dp, capped at 224dp. The artwork box is square at this size.
    val heroHeight = (LocalConfiguration.current.screenHeightDp.dp * 0.25f).coerceIn(144.dp, 224.dp)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = 28.dp,
                bottom = 8.dp
            ),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.size(heroHeight),
            contentAlignment = Alignment.TopStart
        ) {
            // The cover is preferred and the icon is the fallback. If assetUrl returns null,
            // sharpImage shows its placeholder inside the same rounded black frame.
            sharpImage(
                url = assetUrl(game.cover ?: game.icon),
                contentDescription = game.titleEn,
                imageLoader = imageLoader,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color.Black)
            )

            // Game icon overlaid on the cover's top-end corner.
            if (game.icon != null) {
                // The badge is drawn after the main image in the same Box, so it sits on top. When
                // a game has only an icon, that icon appears both as the main image and in this
                // badge.
                Surface(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(10.dp)
                        .size(44.dp),
                    color = AppColors.neutralGray,
                    shape = RoundedCornerShape(10.dp),
                    shadowElevation = 3.dp
                ) {
                    // The 5dp inner padding keeps the icon clear of the badge's rounded corners.
                    sharpImage(
                        url = assetUrl(game.icon),
                        contentDescription = null,
                        imageLoader = imageLoader,
                        modifier = Modifier.fillMaxSize().padding(5.dp)
                    )
                }
            }
        }

        // Column spacing applies on both sides of this spacer, so the title sits 10 + 4 + 10 =
        // 24dp below the artwork.
        Spacer(Modifier.height(4.dp))

        Text(
            text = game.titleFa,
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.white,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppTheme.FA_RTL,
            textAlign = TextAlign.Center,
            lineHeight = 32.sp
        )
        Text(
            text = game.titleEn,
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.lightBlue,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppTheme.EN_LTR,
            textAlign = TextAlign.Center,
            // The English title is always laid out left-to-right.
            style = TextStyle(textDirection = TextDirection.Ltr)
        )

        // The genre line is dropped entirely when there are no genres, so no extra spacing is
        // added. Genres are joined with a middle dot, for example "Action · Puzzle".
        if (game.genres.isNotEmpty()) {
            Text(
                text = game.genres.joinToString(" · "),
                color = AppColors.redTone.copy(alpha = 0.8f),
                fontSize = 13.sp,
                fontFamily = AppTheme.EN_LTR,
                textAlign = TextAlign.Center
            )
        }
    }
}

// Shows a centered placeholder icon when there is no URL.
@Composable
fun sharpImage(
    url: String?,
    contentDescription: String?,
    imageLoader: ImageLoader,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit
) {
    val context = LocalContext.current
    // Because the request is keyed on the URL and context, a new URL rebuilds it and restarts the
    // 400ms crossfade.
    val request = remember(url, context) {
        coil.request.ImageRequest.Builder(context)
            .data(url)
            .crossfade(400)
            .build()
    }

    // The placeholder reuses the caller's modifier, so it takes the same size, clip and background
    // the image would have.
    if (url == null) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Icon(
                painter = painterResource(AppConstants.placeholderIcon),
                contentDescription = contentDescription,
                modifier = Modifier.size(32.dp),
                tint = AppColors.placeholderTint
            )
        }
        return
    }

    // FilterQuality.None samples pixels without smoothing, so scaled-up low-resolution images stay
    // blocky and sharp instead of blurred.
    coil.compose.AsyncImage(
        model = request,
        contentDescription = contentDescription,
        imageLoader = imageLoader,
        modifier = modifier,
        contentScale = contentScale,
        filterQuality = FilterQuality.None
    )
}
