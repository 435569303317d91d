/*
 * Builds the Compose card for one platform in a list: a 150 dp cover image loaded through Coil, a
 * badge when the status is ps2, and a row holding the two display names and a round detail button.
 * drawPlatformListsItem lays out the card and calls drawPlatformInfoRow for its lower part,
 * passing along the same platform, count and navigation controller. There are two navigation
 * targets. Tapping the card outside the button opens the main detail route with the id and both
 * titles, while the button opens a path built from the platform id alone. The image URL is the
 * resolver's alias for the image's disk filename, and the request is cached in memory and on disk.
 */
package app.platform.components

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.palette.AppColors
import app.palette.AppFonts
import app.palette.AppTypography
import app.palette.largeStyles
import app.palette.smallStyles
import app.query2.GetPlatformsQuery
import com.mellemex.uturn.app.R
import app.session.RomUrlResolver
import app.shadows.AppShadows
import coil.compose.rememberAsyncImagePainter
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import kotlin.collections.listOf
import androidx.navigation.NavHostController
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest

/**
 * Row showing the platform's two titles and, when the platform has an id,
 * a button leading to its detail screen.
 *
 * @param listItem The platform data from GraphQL query
 * @param gamesCount The game count data from GraphQL query
 */
@Composable
fun drawPlatformInfoRow(
    listItem: GetPlatformsQuery.Platform,
    gamesCount: GetPlatformsQuery.Platform_games_count?,
    romUrlResolver: RomUrlResolver,
    navController: NavHostController
) {
    val totalGames = gamesCount?.countDistinct?.id ?: 0

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The names column takes only the width it needs, so the weighted spacer after it can
        // absorb the rest of the row.
        Column(modifier = Modifier, horizontalAlignment = Alignment.Start) {
            // Title text (large)
            Text(
                text = listItem.display_name_fa ?: "",
                textAlign = TextAlign.Start,
                maxLines = 1,
                style = AppTypography.titleTypography.largeStyles.copy(
                    color = AppColors.white,
                    shadow = AppShadows.textShadow
                )
            )
            
            // The 2 dp gap separates the two single-line titles. A null title still renders as an
            // empty line, which keeps the row height stable.
            Spacer(modifier = Modifier.height(2.dp))
            
            // English name text (blue, smaller)
            Text(
                text = listItem.display_name_en ?: "",
                textAlign = TextAlign.Start,
                maxLines = 1,
                style = AppTypography.captionTypography.smallStyles.copy(
                    color = AppColors.lightBlue,
                    fontSize = 13.sp,
                    shadow = AppShadows.textShadow
                )
            )
        }
        
        // Modifier.weight is available here because this call sits in the Row's scope. It takes
        // all leftover width and pushes the button to the end edge; without it the button would
        // sit right after the titles.
        Spacer(modifier = Modifier.weight(1f))

            // Detail button, shown only when the platform has an id.
            if (!listItem.platform_id.isNullOrBlank()) {
                // isNullOrBlank rejects both null and whitespace-only ids, so the navigation below
                // never builds a path with an empty segment from this button. The 32 dp background
                // uses RoundedCornerShape(50), which is 50 percent and therefore draws a circle.
                IconButton(
                    onClick = { navigateToPlatformDetail(navController, listItem) },
                    modifier = Modifier
                        .background(Color.Black.copy(alpha = 0.3f), RoundedCornerShape(50))
                        .size(32.dp),
                    content = PlatformListsItemSingletons.lambda932303656 as @Composable () -> Unit,
                )
            }
    }
}

/**
 * Navigates to the platform's detail screen.
 */
private fun navigateToPlatformDetail(
    navController: NavHostController,
    listItem: GetPlatformsQuery.Platform
) {
    // The id is appended raw. For example, id "7" gives "platforms/detail/7". The caller has
    // already ensured the id is not blank.
    navController.navigate("platforms/detail/" + listItem.platform_id)
}

/**
 * Draws one clickable platform card. Its look depends on the status: a status of "PS2", "ps2" or
 * "Ps2" all match, while a null or any other status gets the plain style.
 */
@Composable
fun drawPlatformListsItem(
    listItem: GetPlatformsQuery.Platform,
    gamesCount: GetPlatformsQuery.Platform_games_count?,
    imageLoader: ImageLoader,
    navController: NavHostController,
    context: Context,
    baseGen: RomUrlResolver
) {
    // it.equals(status, ignoreCase = true) returns false when status is null, so a missing status
    // never crashes and falls to the non-PS2 branch.
    val isPs2 = listOf("ps2").any { it.equals(listItem.status, ignoreCase = true) }

        // Border: PS2 gets gradient border, others get a solid border
        val borderModifier = if (isPs2) {
            // The gradient border is 2 dp thick, twice the solid one, so the PS2 outline stands
            // out even before its colors are seen.
            Modifier.border(
                2.dp,
                Brush.verticalGradient(listOf(Color(0xFFFE2339), Color(0xFFD00002))),
                RoundedCornerShape(8.dp)
            )
        } else {
            Modifier.border(1.dp, AppColors.secondaryGreen, RoundedCornerShape(8.dp))
        }

        // Order matters here. Padding comes first, so the gap stays outside the card. Clip then
        // rounds the background, border and click ripple to the same 8 dp shape, and clickable
        // comes last, so the touch area equals the visible card.
        val clickableModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.primaryBlue, RoundedCornerShape(8.dp))
            .then(borderModifier)
            .clickable {
                // This card-wide click reaches the main detail route, while the button in the info
                // row takes its own click and opens the platform detail path instead.
                navigateToMainDetail(navController, listItem)
            }

        Column(modifier = clickableModifier) {
            // Image container with top corners rounded
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
                contentAlignment = Alignment.Center
            ) {
                // Coil reads from disk cache first; on cache miss fetches from URL and caches.
                val imageUrl = listItem.platform_image?.filename_disk?.let { baseGen.resolveAlias(it) }
                // When the platform has no image or no filename, the model is null and no request
                // is built. rememberAsyncImagePainter keeps the painter across recompositions for
                // the same model.
                val painter = rememberAsyncImagePainter(
                    model = imageUrl?.let { buildImageRequest(it, context) },
                    imageLoader = imageLoader
                )
                // The image is decorative, so it has no content description. Crop fills the 150 dp
                // box, and the overflow is cut off by the top-corner clip on the Box.
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // PS2 badge in the top-end corner: colored background, white bold text
                if (isPs2) {
                    // TopEnd places the badge in the image corner. Only its bottom-start corner is
                    // rounded, so its other edges sit flush with the card's edges.
                    Text(
                        text = stringResource(R.string.platform_badge_ps2),
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .background(
                                Color(0xFFFE2339),
                                shape = RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 0.dp,
                                    bottomEnd = 0.dp,
                                    bottomStart = 4.dp
                                )
                            )
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.sharedFontFamily
                    )
                }
            }

            // The info row is drawn below the image inside the same clickable column, sharing the
            // card's border and background.
            drawPlatformInfoRow(listItem, gamesCount, baseGen, navController)
        }
}

/**
 * Navigates to the main detail route for a platform, passing its id and both titles.
 */
private fun navigateToMainDetail(navController: NavHostController, listItem: GetPlatformsQuery.Platform) {
    // A null id becomes an empty string here, so the card still navigates even when the platform
    // has no id. The two titles are passed through as they are and may be null.
    navController.navigate(
        MainRoute.buildMainDetailRoute(
            platformId = listItem.platform_id.orEmpty(),
            platformTitleEn = listItem.display_name_en,
            platformTitleFa = listItem.display_name_fa
        )
    )
}

// Image request cached in memory and on disk, with a 600 ms crossfade.
private fun buildImageRequest(url: String, context: Context): ImageRequest =
    ImageRequest.Builder(context)
        .data(url)
        .diskCachePolicy(CachePolicy.ENABLED)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .crossfade(true)
        .crossfade(600)
        .build()
