/*
 * Renders a clickable ROM card with a cropped banner above a small cover image and a title block,
 * and opens the ROM's detail screen when tapped. Two Coil image requests, one per URL, are
 * remembered so each is rebuilt only when its own URL changes, and both load through the caller's
 * ImageLoader. The ROM fields are packed once into a serializable value by app.launch.Util, and
 * the click handler passes that value with the NavHostController to navigateToRomDetail. Titles,
 * platform name, user group and rating go on to gameTitleInfo, with isFeatured passed as
 * highlightPlatform.
 */
package app.roms.listitem

import kotlinx.coroutines.Dispatchers
import androidx.navigation.NavHostController
import coil.ImageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.mellemex.uturn.app.R

@Composable
fun RomsFeatureItem(
    modifier : Modifier= Modifier,
    imageLoader: ImageLoader,
    navController: NavHostController,
	titleFa: String,
	titleEn: String,
	romId: String,
	platformId: String,
	platformName: String,
	coverUrl: String,
	bannerUrl: String,
	status: String,
	communityRate : Number,
	userGroup : String,
	isFeatured: Boolean = false,
) {

	// Banner image (300x200)
	val context = LocalContext.current
    // Keyed only on bannerUrl, so a new context alone does not rebuild the request; Coil's size
    // here is in pixels, and decoding and transformations run on Dispatchers.IO.
    val bannerRequest =
        remember(bannerUrl){
            ImageRequest.Builder(context)
                .data(data = bannerUrl)
                .size(width = 300, height = 200)
                .allowHardware(enable = true)
                .crossfade(durationMillis = 600)
                .decoderDispatcher(Dispatchers.IO)
                .transformationDispatcher(Dispatchers.IO)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .build()
        }
    // The painter starts loading through the shared imageLoader, so its memory and disk caches
    // apply.
    val bannerPainter= rememberAsyncImagePainter(
        model = bannerRequest,
        imageLoader = imageLoader,
    )

	// Cover image (150x150 - square)
	val coverRequest =
		remember(coverUrl){
			ImageRequest.Builder(context)
				.data(data = coverUrl)
				.size(width = 150, height = 150)
				.allowHardware(enable = true)
				.crossfade(durationMillis = 600)
				.decoderDispatcher(Dispatchers.IO)
				.transformationDispatcher(Dispatchers.IO)
				.memoryCachePolicy(CachePolicy.ENABLED)
				.diskCachePolicy(CachePolicy.ENABLED)
				.build()
		}
	val coverPainter= rememberAsyncImagePainter(
		model = coverRequest,
		imageLoader = imageLoader,
	)

	// Create serializable ROM data
	val rom = remember(
		romId, status, titleFa, titleEn, platformId, communityRate
	) {
		// Remembered on six inputs; platformName, coverUrl, bannerUrl and userGroup are not keys,
		// so changing only those keeps the old value, and communityRate is converted to Double
		// here while gameTitleInfo gets the raw Number.
		app.launch.Util.createSerializableRom(
			romId = romId,
			status = status,
			titleFa = titleFa,
			titleEn = titleEn,
			platformId = platformId,
			communityRate = communityRate.toDouble()
		)
	}

	// Main container with fixed width
	Box(
		modifier = modifier
            .padding(8.dp)
			.size(300.dp, 270.dp) // Width 300dp, height 270dp
			.clip(RoundedCornerShape(8.dp))
			.clickable {
				// The whole card is the tap target, and the lambda uses the rom value from the
				// latest composition.
				app.launch.Util.navigateToRomDetail(navController,rom)
			},
		contentAlignment = Alignment.TopStart
	) {

		// Content column
		Column(
			modifier = Modifier.fillMaxWidth(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			// Banner image at top
			Image(
				painter = bannerPainter,
				contentDescription = stringResource(R.string.banner_image),
				modifier = Modifier
					.fillMaxWidth()
					.height(200.dp), // Fixed banner height
				contentScale = ContentScale.Crop,
			)

			// The content adds up to 200 banner plus 8 spacer plus 60 cover row, which is 268dp
			// inside the 270dp card.
			Spacer(modifier = Modifier.height(8.dp))

			// Cover and title row
			Row(
				modifier = Modifier,
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically
			) {
				// A 60dp rounded square, so the 150x150 cover is scaled down and cropped to fill
				// it.
				Box(
					modifier = modifier
						.size(60.dp)
						.clip(RoundedCornerShape(8.dp))
				) {
					Image(
						painter = coverPainter,
						contentDescription = stringResource(R.string.cover_image),
						modifier = Modifier
							.fillMaxSize()
							.align(Alignment.Center),
						contentScale = ContentScale.Crop,
					)
				}

				Spacer(modifier = Modifier.width(8.dp))


				// The title block takes the remaining row width beside the 60dp cover and 8dp gap.
				gameTitleInfo(
					titleFa = titleFa,
					titleEn = titleEn,
					platformName = platformName,
					userGroup = userGroup,
					highlightPlatform = isFeatured,
					rating = communityRate
				)

			}
		}
	}
}
