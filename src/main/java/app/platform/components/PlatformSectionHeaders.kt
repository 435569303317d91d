package app.platform.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.games.CustomConsole
import app.palette.AppColors
import app.palette.AppTypography
import app.query2.ResourceIds

/** The title above the platforms list. */
@Composable
fun PlatformSectionHeader(title: String = stringResource(ResourceIds.primarySectionTitle)) {
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        color = AppColors.white,
        style = AppTypography.titleTypography.titleMedium,
    )
}

/** The title above the custom consoles (ROM collections) under the platforms. */
@Composable
fun RomCollectionHeader() {
    PlatformSectionHeader(title = stringResource(ResourceIds.secondarySectionTitle))
}

/** A custom console's card: its banner, both names and its badge; a tap opens its route. */
@Composable
fun CustomConsoleCard(console: CustomConsole, navController: NavHostController) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.primaryBlue)
            .clickable { navController.navigate(console.route) },
    ) {
        Box(Modifier.fillMaxWidth().height(150.dp)) {
            Image(
                bitmap = ImageBitmap.imageResource(console.bannerRes),
                contentDescription = console.nameEn,
                modifier = Modifier.fillMaxWidth().height(150.dp),
                contentScale = ContentScale.Crop,
                // Pixel-art banners stay sharp when scaled up.
                filterQuality = if (console.pixelArt) FilterQuality.None else FilterQuality.Medium,
            )
            console.badgeFa?.let { badge ->
                Text(
                    text = badge,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .background(Color(0xFFFE2339), RoundedCornerShape(bottomStart = 4.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    color = Color.White,
                )
            }
        }
        Text(
            text = console.nameFa,
            modifier = Modifier.padding(start = 12.dp, end = 12.dp, top = 10.dp),
            color = AppColors.white,
            style = AppTypography.titleTypography.titleMedium,
        )
        Text(
            text = console.nameEn,
            modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 10.dp),
            color = AppColors.lightBlue,
            style = AppTypography.captionTypography.bodySmall,
        )
    }
}
