package app.ui.banner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.home2.HomeViewModel
import app.home2.ScreenAction
import app.query2.GetHomeQuery
import app.session.RomUrlResolver
import coil.ImageLoader
import coil.compose.AsyncImage
import feature.lorvinor.component.TitleBar

/**
 * The "banner image" home block: one wide image; a tap hands the banner's action to the view
 * model (its URL, else the ROM it names).
 */
@Composable
fun BannerSection(block: GetHomeQuery.Block, imageLoader: ImageLoader, navController: NavHostController, baseGen: RomUrlResolver, viewModel: HomeViewModel) {
    val banner = block.item?.onBlock_banner_image ?: return
    Column {
        if (banner.show_title == true) Box(Modifier.padding(horizontal = 16.dp)) {
            TitleBar(title = banner.title.orEmpty(), onClick = {})
        }
        AsyncImage(
            model = baseGen.resolveAlias(banner.image?.filename_disk),
            contentDescription = banner.title,
            imageLoader = imageLoader,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth()
                .aspectRatio(2f)
                .clip(RoundedCornerShape(16.dp))
                .clickable {
                    viewModel.onIntent(
                        ScreenAction.HandleBannerAction(
                            banner.action,
                            banner.action_url ?: banner.rom?.id.orEmpty(),
                            banner.platform?.platform_id,
                            banner.title,
                            banner,
                        ),
                    )
                },
        )
    }
}
