/*
 * Reusable Compose pieces for a store screen: full-screen loading, skeleton, empty and error
 * states, an inline error banner, metadata rows, pill badges, section headers and a screenshot
 * tile that falls back to initials on a gradient. The functions take everything through parameters
 * and hold no state of their own, apart from the values SelleTraScreenshot remembers. Retry
 * actions come from the caller as lambdas and are handed unchanged to the buttons.
 * InstallStatusBadge turns an InstallState into a label and colour and draws it through StorePill.
 * Screen-level states fill all the space given to them, while the rows and badges size to their
 * content or take a caller modifier.
 */
package com.mellemex.uturn.app.mobile.feature.touchskins

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.mygames.pickGradientPalette
import navbar.LocalNavBarHeight as LocalNavBar
import app.palette.AppColors
import app.query2.ResourceIds
import app.resources.AppConstants
import coil.compose.AsyncImage

/**
 * Fills all available space and centres a spinner above a loading label, so it takes the whole
 * content area instead of sitting inside a list.
 */
@Composable
internal fun StoreLoading() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(color = AppColors.darkText)
            Spacer(Modifier.height(15.dp))
            Text(
                stringResource(ResourceIds.storeLoading),
                color = AppColors.redTone
            )
        }
    }
}

/**
 * Shows a compact warning banner with the error text and a retry button on one row. The message
 * gets weight(1f), so it takes whatever width the button leaves. Long messages are cut to two
 * lines with an ellipsis, so the banner's height stays bounded.
 */
@Composable
internal fun InlineError(message: String, retry: () -> Unit) {
    Surface(
        shape = RoundedCornerShape(15.dp),
        color = AppColors.warningYellow.copy(alpha = 0.08f),
        border = BorderStroke(1.dp, AppColors.warningYellow.copy(alpha = 0.45f))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(13.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = message,
                modifier = Modifier.weight(1f),
                color = AppColors.warningYellow,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodySmall
            )
            TextButton(onClick = retry) { Text(stringResource(ResourceIds.retryLabel)) }
        }
    }
}

/**
 * Shows a placeholder grid with adaptive columns of at least 164dp. For example, a 400dp-wide
 * screen minus 36dp of side padding leaves 364dp. That gives two columns of (364 − 14) / 2 =
 * 175dp, because three would need 3 × 164 + 28 = 520dp. Scrolling is turned off, since the
 * placeholders are only decoration. The bottom padding adds the nav bar height from the
 * composition local, so the last row is not hidden under the bar.
 */
@Composable
internal fun StoreSkeleton() {
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 164.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = 18.dp,
            top = 14.dp,
            end = 18.dp,
            bottom = 24.dp + LocalNavBar.current
        ),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        userScrollEnabled = false
    ) {
        // Full-width header placeholder above the card placeholders
        item(span = { GridItemSpan(maxLineSpan) }) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(22.dp)
                    .background(
                        color = Color.White.copy(alpha = 0.08f),
                        shape = RoundedCornerShape(8.dp)
                    )
            )
        }
        // Draws six identical placeholder cards. Each has a tall image block, a title bar at 94%
        // width and a shorter bar at 52%, so the text lines look uneven.
        items(count = 6) {
            Surface(
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 9.dp),
                shape = RoundedCornerShape(14.dp),
                color = Color.White.copy(alpha = 0.06f),
                border = BorderStroke(1.dp, Color.White.copy(alpha = 0.25f))
            ) {
                Column(
                    modifier = Modifier.padding(13.dp),
                    verticalArrangement = Arrangement.spacedBy(7.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(158.dp)
                            .background(
                                color = Color.White.copy(alpha = 0.08f),
                                shape = RoundedCornerShape(12.dp)
                            )
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.94f)
                            .height(13.dp)
                            .background(
                                color = Color.White.copy(alpha = 0.12f),
                                shape = RoundedCornerShape(8.dp)
                            )
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.52f)
                            .height(11.dp)
                            .background(
                                color = Color.White.copy(alpha = 0.10f),
                                shape = RoundedCornerShape(8.dp)
                            )
                    )
                }
            }
        }
    }
}

/**
 * Fills only the width, unlike StoreLoading and StoreError, which fill the whole size. The text is
 * therefore placed by its 70dp of padding above and below, not centred in the screen.
 */
@Composable
internal fun EmptyStore() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 70.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(ResourceIds.storeEmpty),
            color = AppColors.lightBlue,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Shows a full-screen error with an icon, a fixed title, the caller's message and a retry button,
 * spaced 13dp apart in a centred column.
 */
@Composable
internal fun StoreError(message: String, retry: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.Center) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(13.dp)
        ) {
            Icon(
                painter = painterResource(AppConstants.errorIcon),
                contentDescription = null,
                modifier = Modifier.size(42.dp),
                tint = AppColors.warningYellow
            )
            Text(
                stringResource(ResourceIds.storeErrorTitle),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = AppColors.primaryText
            )
            Text(
                message,
                color = AppColors.lightBlue,
                textAlign = TextAlign.Center
            )
            Button(
                onClick = retry,
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.darkText, contentColor = Color.Black)
            ) { Text(stringResource(ResourceIds.retryLabel)) }
        }
    }
}

/**
 * Shows a small tinted icon followed by one line of text, which is cut with an ellipsis when it
 * overflows. The modifier is applied to the row, so the caller controls its size and placement.
 */
@Composable
internal fun MetaIconText(iconRes: Int, text: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            painter = painterResource(iconRes), contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = AppColors.lightBlue.copy(alpha = 0.55f)
        )
        Spacer(Modifier.width(5.dp))
        Text(
            text = text,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            color = AppColors.lightBlue.copy(alpha = 0.85f),
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * RoundedCornerShape(50) is a percentage of the size, so the pill always has fully round ends
 * whatever its height. The border uses the given colour at 70% opacity, while the text uses it at
 * full strength.
 */
@Composable
internal fun StorePill(text: String, color: Color, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier,
        color = Color(0xE6101620),
        shape = RoundedCornerShape(50),
        border = BorderStroke(1.dp, color.copy(alpha = 0.7f))
    ) {
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
            color = color,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Draws a gradient with initials first, then lays the image over it when the url is present.
 * Wherever the image draws nothing, the gradient and initials show through. The seed picks the
 * gradient, and fallbackSeed supplies both the initials and the image's content description.
 */
@Composable
internal fun SelleTraScreenshot(
    url: String?,
    seed: String,
    fallbackSeed: String?,
    contentScale: ContentScale,
    modifier: Modifier = Modifier
) {
    // Keyed on seed, so the palette is picked again only when the seed changes, not on every
    // recomposition.
    val gradient = remember(seed) { pickGradientPalette(seed) }
    // Takes the first character of up to the first two non-blank words. For example, " Night
    // Drive Pack " trims to "Night  Drive Pack", splits on whitespace runs into Night, Drive and
    // Pack, and gives "ND". A null seed becomes "", and splitting "" yields one empty element. The
    // filter drops that element, so the join is blank and the "UT" fallback is used.
    val initials = remember(fallbackSeed) {
        val clean = fallbackSeed.orEmpty().trim()
        val words = clean.split(Regex("\\s+"))
            .asSequence()
            .filter(String::isNotBlank)
            .take(2)
        words.joinToString(separator = "") { it.take(1) }.let { if (it.isBlank()) "UT" else it }
    }
    Box(
        modifier = modifier.background(brush = Brush.linearGradient(colors = gradient)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = initials,
            style = MaterialTheme.typography.headlineLarge,
            fontWeight = FontWeight.Black,
            color = Color.White.copy(alpha = 0.82f)
        )
        // A null or blank url skips the image entirely, so only the gradient tile is shown.
        if (!url.isNullOrBlank()) {
            AsyncImage(
                model = url,
                contentDescription = fallbackSeed,
                modifier = Modifier.fillMaxSize(),
                contentScale = contentScale
            )
        }
    }
}

/**
 * Maps each install state to a label and a pill colour. Downloading and Error are matched by type
 * with is, so any instance of those types gets the same badge whatever data it carries. Installed
 * and Active share a colour and differ only by label.
 */
@Composable
internal fun InstallStatusBadge(state: InstallState) {
    val (label, color) = when (state) {
        InstallState.NotInstalled -> stringResource(ResourceIds.statusNotInstalled) to AppColors.lightBlue
        is InstallState.Downloading -> stringResource(ResourceIds.statusDownloading) to AppColors.redTone
        InstallState.Installed -> stringResource(ResourceIds.statusInstalled) to AppColors.darkText
        InstallState.UpdateAvailable -> stringResource(ResourceIds.statusUpdateAvailable) to AppColors.errorRed
        InstallState.Active -> stringResource(ResourceIds.statusActive) to AppColors.darkText
        is InstallState.Error -> stringResource(ResourceIds.statusError) to AppColors.warningYellow
    }
    StorePill(label, color)
}

/**
 * Shows an icon tinted in the given colour, then a bold title in the primary text colour. Only the
 * icon takes the caller's colour.
 */
@Composable
internal fun SectionHeader(iconRes: Int, title: String, color: Color) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        Icon(
            painter = painterResource(iconRes), contentDescription = null,
            modifier = Modifier.size(17.dp),
            tint = color
        )
        Spacer(Modifier.width(8.dp))
        Text(
            title,
            color = AppColors.primaryText,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.ExtraBold
        )
    }
}

/**
 * With highlight on, the icon is drawn as a 15dp Icon tinted red. With it off, it is drawn as a
 * 17dp Image in its own colours. The label has a fixed 64dp width, so values in stacked rows line
 * up in one column. The value takes the rest of the row with weight(1f).
 */
@Composable
internal fun MetaRow(iconRes: Int, label: String, value: String, highlight: Boolean = true) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        if (highlight) {
            Icon(
                painter = painterResource(iconRes), contentDescription = null,
                modifier = Modifier.size(15.dp),
                tint = AppColors.redTone.copy(alpha = 0.8f)
            )
        } else {
            Image(
                painter = painterResource(iconRes), contentDescription = null,
                modifier = Modifier.size(17.dp)
            )
        }
        Spacer(Modifier.width(9.dp))
        Text(
            text = label,
            style = MaterialTheme.typography.bodySmall,
            color = AppColors.lightBlue.copy(alpha = 0.65f),
            modifier = Modifier.width(64.dp)
        )
        Text(
            text = value,
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.primaryText,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * A non-null iconRes is drawn untinted at 14dp in its own colours. A null one falls back to the
 * default platform icon, tinted and drawn smaller at 12dp. The text then follows on one line, cut
 * with an ellipsis when it overflows.
 */
@Composable
internal fun PlatformBadge(iconRes: Int?, text: String, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        if (iconRes != null) {
            Image(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(14.dp))
        } else {
            Icon(painter = painterResource(AppConstants.defaultPlatformIcon), contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = AppColors.lightBlue.copy(alpha = 0.55f))
        }
        Spacer(Modifier.width(5.dp))
        Text(
            text = text,
            color = AppColors.lightBlue.copy(alpha = 0.85f),
            style = MaterialTheme.typography.labelSmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
