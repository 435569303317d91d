package app.games

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppTypography

/*
 * The sections of a platform's detail page (PlatformDetailPreviewSingletons stacks them): the banner
 * with the platform's names and search keywords, the about text, and the specification rows.
 */

/** The platform's banner: its art when [backgroundResId] is given, else the card colour, under both names and the keywords. */
@Composable
fun renderHeaderBanner(platformName: String, platformSubtitle: String, searchKeywords: List<String>, backgroundResId: Int?) {
    Box(Modifier.fillMaxWidth().height(160.dp).clip(RoundedCornerShape(12.dp)).background(AppColors.primaryBlue)) {
        if (backgroundResId != null) {
            Image(painterResource(backgroundResId), null, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
        }
        Column(Modifier.align(Alignment.BottomStart).padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(platformName, color = AppColors.white, style = AppTypography.titleTypography.titleLarge)
            Text(platformSubtitle, color = AppColors.white, style = AppTypography.titleTypography.bodyMedium)
            Text(searchKeywords.joinToString(" · "), color = AppColors.white, style = AppTypography.titleTypography.labelSmall)
        }
    }
}

/** A titled paragraph about the platform. */
@Composable
fun renderAboutSection(title: String, description: String) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(title, color = AppColors.white, style = AppTypography.titleTypography.titleMedium)
        Text(description, color = AppColors.white, style = AppTypography.titleTypography.bodyMedium)
    }
}

/** One row a spec: its label at the start, its value at the end. */
@Composable
fun renderSpecsList(specs: List<PlatformSpec>) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        specs.forEach { spec ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(spec.label, color = AppColors.white, style = AppTypography.titleTypography.bodyMedium)
                Text(spec.value, color = AppColors.white, style = AppTypography.titleTypography.bodyMedium)
            }
        }
    }
}
