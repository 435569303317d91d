/*
 * Shows a horizontal strip with a ROM's optional video and its screenshots, and opens a
 * full-screen gallery dialog at the tapped screenshot. Screenshot file names become image URLs
 * through resolveAlias. Each row item first fetches its image at original size to learn its
 * orientation, and shows a grey placeholder card until that fetch succeeds. It then shows a
 * cropped card sized for portrait or landscape. Tapping a card sets selectedIndex and panelOpen,
 * and GameGallery reads both to show GameGalleryDialog over painters built from the same resolved
 * screenshots.
 */
package feature.roms.components

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.request.SuccessResult
import app.query2.RomByIdQuery
import app.session.RomUrlResolver
import coil.ImageLoader
import androidx.navigation.NavHostController

@Composable
fun GameGallery(rom: RomByIdQuery.RomsById, imageLoader: ImageLoader, navHostController: NavHostController, baseGen: RomUrlResolver) {
    // These two values survive recomposition and drive the dialog at the end. selectedIndex is a
    // position in screenshotImages, not in rom.screenshots.
    var panelOpen by remember { mutableStateOf(false) }
    var selectedIndex by remember { mutableIntStateOf(0) }

    // Load a painter for every screenshot that has a file name.
    val screenshotImages: List<Painter> = rom.screenshots?.mapNotNull { ss ->
        (ss as? RomByIdQuery.Screenshot)?.directusFilesId?.filenameDisk?.let { baseGen.resolveAlias(it) }?.let { rememberAsyncImagePainter(it, imageLoader = imageLoader) }
    } ?: emptyList()

    Surface(color = Color.Unspecified) {
        LazyRow(
            modifier = Modifier
                .padding(vertical = 16.dp),
            content = {
                item {
                    // The video item appears only for a non-empty movieSq. On API level N_MR1 or
                    // lower the video URL comes from resolveCachedPath, and on newer levels from
                    // resolveRomPath; the banner always comes from resolveEndpointPath.
                    if (!rom.movieSq.isNullOrEmpty())
                        RomVideoItem(
                            imageLoader = imageLoader,
                            videoUrl = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) baseGen.resolveCachedPath(rom.movieSq) else baseGen.resolveRomPath(rom.movieSq),
                            bannerUrl = baseGen.resolveEndpointPath(rom.movieSq),
                            title = rom.titleEn
                        )
                }
                val items = rom.screenshots ?: emptyList<Any?>()
                itemsIndexed(items) { idx, ss ->
                    val filename = (ss as? RomByIdQuery.Screenshot)?.directusFilesId?.filenameDisk
                    // path is null when the entry is not a Screenshot or has no file name. Such an
                    // item keeps its placeholder, because the effect below returns early.
                    val path = filename?.let { baseGen.resolveAlias(it) }

                    val context = LocalContext.current
                    // Both flags are keyed on path, so a different path starts again from an
                    // unloaded landscape state.
                    var isPortrait by remember(path) { mutableStateOf(false) }
                    var isLoaded by remember(path) { mutableStateOf(false) }
                    // The effect reruns when path changes. ORIGINAL size makes the drawable's
                    // intrinsic dimensions those of the full image rather than a scaled copy. Any
                    // result other than SuccessResult leaves isLoaded false, so the placeholder
                    // stays.
                    LaunchedEffect(path) {
                        if (path == null) return@LaunchedEffect
                        val request = ImageRequest.Builder(context).data(path).size(coil.size.Size.ORIGINAL).build()
                        val result = imageLoader.execute(request)
                        when (result) {
                            is SuccessResult -> {
                                val drawable = result.drawable
                                // portrait when the original image is taller than wide
                                isPortrait = drawable.intrinsicHeight > drawable.intrinsicWidth
                                // tandai image sudah dimuat
                                isLoaded = true
                            }
                            else -> {}
                        }
                    }

                    // The placeholder has the fixed landscape size, 250 by 150 dp.
                    if (!isLoaded) {
                        // Placeholder shown until the image size is known.
                        val shape = RoundedCornerShape(8.dp)
                        Card(modifier = Modifier.width(250.dp).height(150.dp).padding(horizontal = 4.dp), shape = shape, elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)) {
                            Box(modifier = Modifier.fillMaxSize().background(Color.LightGray)) {
                                Box(modifier = Modifier.fillMaxSize().background(Color.Transparent))
                            }
                        }
                    } else {
                        // isLoaded == true → gambar sudah berhasil dimuat, render seperti biasa
                        val cardWidth = (if (isPortrait) 180 else 250).dp
                        // Portrait cards are 180 by 250 dp and landscape cards are 250 by 150 dp.
                        // Orientation is only known after the probe, so a card may change shape
                        // once it loads.
                        val cardHeight = (if (isPortrait) 250 else 150).dp
                        val shape = RoundedCornerShape(8.dp)
                        // The click maps the row position to the filtered painter list by counting
                        // earlier entries that resolve to a path. For example, with items
                        // [screenshot A, entry without file, screenshot B], tapping B (idx 2)
                        // gives 1, which is B's page in the dialog.
                        Card(
                            onClick = {
                                selectedIndex = items.take(idx).count { (it as? RomByIdQuery.Screenshot)?.directusFilesId?.filenameDisk?.let { f -> baseGen.resolveAlias(f) } != null }
                                panelOpen = true
                            },
                            modifier = Modifier
                                .width(cardWidth)
                                .height(cardHeight)
                                .padding(horizontal = 4.dp),
                            shape = shape,
                            elevation = androidx.compose.material3.CardDefaults.cardElevation(defaultElevation = 4.dp)
                        ) {
                            // This painter loads the same path for display, apart from the
                            // size-probe request made in the effect.
                            val painter = rememberAsyncImagePainter(model = path, imageLoader = imageLoader)
                            Image(painter = painter, contentDescription = filename, contentScale = androidx.compose.ui.layout.ContentScale.Crop, modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)))
                        }
                    }
                }
            })
    }

    // Gallery full-screen dialog
    if (panelOpen && screenshotImages.isNotEmpty()) {
        // The dialog needs panelOpen and at least one painter. Dismissing it clears panelOpen, and
        // selectedIndex keeps its last value.
        GameGalleryDialog(painters = screenshotImages, initialPage = selectedIndex, onDismiss = { panelOpen = false })
    }
}
