package app.games

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.palette.AppColors
import app.palette.AppTypography
import com.mellemex.uturn.app.R

/*
 * The sections of a platform's detail page (PlatformDetailPreviewSingletons stacks them): the banner
 * with the platform's names and search keywords, the about text, and the specification rows.
 */

/**
 * The platform detail page (route platforms/detail/{platformId}, which a platform row's detail button opens): the
 * sections stacked as PlatformDetailPreview stacks them, filled from the platform of that id that [viewModel] loads
 * (the Platforms tab's own clears its list when the tab leaves); the specs are its release date, processor and memory,
 * those it has.
 */
@Composable
fun PlatformDetailPage(viewModel: PlatformsViewModel, platformId: String?, modifier: Modifier = Modifier) {
    LaunchedEffect(Unit) { viewModel.onIntent(PlatformIntent.Load) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    val platform = (state.status as? AccountAccess.Success)?.data?.platform?.firstOrNull { it.platform_id == platformId } ?: return
    val specs = listOf(
        stringResource(R.string.release_date) to (platform.release_jalali ?: platform.release_date?.toString()),
        stringResource(R.string.platform_cpu) to (platform.cpu_fa ?: platform.cpu),
        stringResource(R.string.platform_memory) to (platform.memory_fa ?: platform.memory),
    ).mapNotNull { (label, value) -> value?.let { PlatformSpec(label, it) } }
    Column(
        modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        renderHeaderBanner(
            platformName = platform.display_name_fa ?: platform.display_name_en.orEmpty(),
            platformSubtitle = platform.display_name_en.orEmpty(),
            searchKeywords = (platform.alt_names as? List<*>).orEmpty().map { it.toString() },
            backgroundResId = null
        )
        renderAboutSection(stringResource(R.string.platform_about_title), platform.description_fa ?: platform.description_en.orEmpty())
        renderSpecsList(specs)
    }
}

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
