/*
 * Draws the cards and blocks of a game library screen: game cards, section headers, an empty-state
 * block and a notice about retiring favorites. Each game card stacks these layers in order:
 * gradientGameCover, a darkening scrim, an optional J2ME icon, the LAN action, a menu button, a
 * play and title row, and an early-access overlay. Covers and icons load through Coil with keys
 * from cacheKeyForCover, and a failed cover load removes its disk entry. Every card reads
 * LocalRomReleaseAccess, so an enclosing composable must provide it before any card is composed.
 * Footer and time labels come from platformLabel and formatRelativeTime.
 */
package app.mygames

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.imageloader.ImageSupport
import cores.ContentId
import app.systems.ManifestAsset
import app.garvaria.LanLibraryCardAction
import app.model.Game
import app.multiplayer.premium.EarlyAccessOverlay
import app.query2.ResourceIds
import app.session.RomUrlResolver
import app.ui.settings.RetroActionButton
import app.palette.AppColors
import app.palette.TypographyDefaults
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.mellemex.uturn.app.shared.j2me.J2meGame
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.NumberFormat
import java.util.Locale

/**
 * Reading this without a provider runs the default lambda, which throws IllegalStateException
 * through error(). Being static, a new provided value recomposes the whole subtree below the
 * provider rather than only the readers.
 */
val LocalRomReleaseAccess = staticCompositionLocalOf<RomReleaseAccessTicker> {
    error("LocalRomReleaseAccess was not provided by the enclosing My Games screen")
}

/**
 * The list holds eight two-stop gradients, picked by hash modulo the list size. Adding, removing
 * or reordering entries changes the colours already shown for existing games.
 */
private val gradientPalettes = listOf(
    listOf(Color(0xFF7F5AF0), Color(0xFF2CB67D)),
    listOf(Color(0xFFFF6B6B), Color(0xFF8E2DE2)),
    listOf(Color(0xFF00C6FF), Color(0xFF0072FF)),
    listOf(Color(0xFFF7971E), Color(0xFFFF5858)),
    listOf(Color(0xFF43E97B), Color(0xFF0BA29D)),
    listOf(Color(0xFFFA709A), Color(0xFFB06AB3)),
    listOf(Color(0xFF30CFD0), Color(0xFF330867)),
    listOf(Color(0xFFF83600), Color(0xFFF9D423)),
)

/**
 * Trims the URL and returns null for null or blank input. Otherwise it resolves the URL through
 * ImageSupport.resolveIconUrl and puts a versioned prefix in front. Covers and J2ME icons both use
 * this key scheme. Changing the prefix stops old memory and disk entries from ever being looked up
 * again.
 */
fun cacheKeyForCover(coverUrl: String?): String? {
    val url = coverUrl?.trim()?.takeIf { it.isNotEmpty() }?.let { ImageSupport.resolveIconUrl(it) } ?: return null
    return "my-games-cover-v1:$url"
}

@Composable
fun gradientGameCover(
    game: Game,
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver,
    modifier: Modifier = Modifier,
    fontSizeSp: Int = 26,
    coverFrontUrl: String? = null,
) {
    val context = LocalContext.current
    // When the title is blank the file name is used as the seed, so untitled games still get a
    // stable colour. The palette is recomputed only when title or fileName changes.
    val palette = remember(game.title, game.fileName) { pickGradientPalette(game.title.ifBlank { game.fileName }) }
    // The initials are kept for as long as game.id stays the same.
    val initials = remember(game.id) { gameInitials(game) }
    // An explicit coverFrontUrl takes priority over game.coverFrontUrl. A non-null but blank
    // override is not replaced by the game's own cover: it trims to empty, becomes null, and only
    // the gradient shows.
    val rawCover = (coverFrontUrl ?: game.coverFrontUrl)?.trim()?.takeIf { it.isNotEmpty() }
    val cover = remember(rawCover, baseGen) { resolveAssetUrl(rawCover, baseGen) }
    // The key comes from the raw cover string, not from the baseGen-resolved URL, so changing the
    // resolver alone does not change the cache key.
    val cacheKey = remember(rawCover) { cacheKeyForCover(rawCover) }

    // Children of this Box draw in declaration order. The gradient is always painted first, and
    // the loaded image covers it once it is available.
    Box(modifier = modifier) {
        // Gradient fallback (always painted)
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(Brush.linearGradient(palette)),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = initials,
                color = Color.White.copy(alpha = 0.85f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge.copy(
                    fontSize = fontSizeSp.sp,
                    fontWeight = FontWeight.Black,
                ),
            )
        }

        // Real image on top when available
        if (cover != null && cacheKey != null) {
            // The request is remembered so recomposition does not build a new request and restart
            // the load. The memory and disk keys both use the namespaced key. The second crossfade
            // call sets the fade length to 500 ms.
            val req = remember(cover, cacheKey) {
                ImageRequest.Builder(context)
                    .data(cover)
                    .memoryCacheKey(cacheKey)
                    .diskCacheKey(cacheKey)
                    .crossfade(true)
                    .crossfade(500)
                    .dispatcher(Dispatchers.IO)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .networkCachePolicy(CachePolicy.ENABLED)
                    .build()
            }
            val painter = rememberAsyncImagePainter(
                model = req,
                imageLoader = imageLoader,
            )
            val state = painter.state
            // The effect restarts whenever the painter state object changes. It only acts on
            // Error, and does nothing when the loader has no disk cache.
            LaunchedEffect(state, cacheKey) {
                if (state is AsyncImagePainter.State.Error) {
                    // Evict the failed entry so a later load fetches it again.
                    withContext(Dispatchers.IO) {
                        imageLoader.diskCache?.remove(cacheKey)
                    }
                }
            }
            // On error the Image is skipped, so the gradient with initials stays visible. While
            // the image is still loading, the painter has no placeholder and draws nothing, so the
            // gradient shows through.
            if (state !is AsyncImagePainter.State.Error) {
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }
}

/**
 * Hands resolveAlias to ImageSupport as a function reference, so alias resolution happens inside
 * that call.
 */
private fun resolveAssetUrl(url: String?, resolver: RomUrlResolver): String? {
    return ImageSupport.resolveAssetUrl(url, resolver::resolveAlias)
}

/**
 * floorMod keeps the index non-negative even when hashCode is negative; for example, a hash of -3
 * with 8 palettes gives index 5. String.hashCode is defined by the content, so the same seed
 * always gets the same palette.
 */
fun pickGradientPalette(seed: String): List<Color> {
    val idx = Math.floorMod(seed.hashCode(), gradientPalettes.size)
    return gradientPalettes[idx]
}

/**
 * Prefers titleEn and falls back to title. It removes everything from the first "(" to the last
 * ")", keeps only digits, uppercase letters and '&', and takes the first three. For example,
 * "Super Mario Bros (USA)" gives "SMB". If nothing remains, it uses the first character of the
 * trimmed base, uppercased, so "tetris" gives "T". An empty base gives an empty string.
 */
private fun gameInitials(game: Game): String {
    val base = game.titleEn.ifBlank { game.title }
    val uppercase = base
        .replace(Regex("\\(.*\\)"), "")
        .filter { ch -> ch.isDigit() || ch.isUpperCase() || ch == '&' }
        .take(3)
    return uppercase.ifBlank { base.trim().take(1).uppercase(Locale.ROOT) }
}

/**
 * Shows the title, an optional subtitle under it, and, on the far side, an optional tappable
 * action label.
 */
@Composable
fun myGamesSectionHeader(
    title: String,
    subtitle: String? = null,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            Text(
                text = title,
                color = AppColors.white,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.Bold,
                    fontFamily = TypographyDefaults.largeStyles,
                ),
            )
            subtitle?.let {
                Text(
                    text = it,
                    color = AppColors.lightBlue,
                    style = MaterialTheme.typography.labelSmall.copy(
                        fontFamily = TypographyDefaults.largeStyles,
                    ),
                )
            }
        }
        // The action is shown only when both the label and the callback are given. A label without
        // a handler is dropped silently.
        if (actionLabel != null && onAction != null) {
            Text(
                text = actionLabel,
                color = AppColors.primaryBlue,
                style = MaterialTheme.typography.labelMedium.copy(
                    fontFamily = TypographyDefaults.largeStyles,
                ),
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .clickable(onClick = onAction)
                    .padding(horizontal = 6.dp, vertical = 4.dp),
            )
        }
    }
}

@Composable
fun myGameCard(
    game: Game,
    imageLoader: ImageLoader,
    baseGen: RomUrlResolver,
    j2meGame: J2meGame? = null,
    onClick: () -> Unit,
    onMenuClick: () -> Unit,
    modifier: Modifier = Modifier,
    showLastPlayed: Boolean = false,
    showPlatformLabel: Boolean = true,
) {
    val context = LocalContext.current
    // The composable that hosts this card must provide LocalRomReleaseAccess. The access result is
    // passed only to EarlyAccessOverlay.
    val timeLock = LocalRomReleaseAccess.current.access(game)
    // The icon comes only from the J2ME catalog entry. A value that resolves to blank becomes
    // null, which hides the icon badge.
    val iconUrl = j2meGame?.icon
        ?.let(baseGen::resolveAlias)
        ?.takeIf(String::isNotBlank)
    // Prefer the first J2ME catalog screenshot as the cover; otherwise the game's own cover is used.
    val screenshot = j2meGame?.screenshots?.firstOrNull()
        ?.let(baseGen::resolveAlias)
        ?.takeIf(String::isNotBlank)
    // The same source drives both the press animation and combinedClickable, so the card shrinks
    // while its own surface is pressed. The inner play and menu buttons use their own clickables.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // The card animates between full size and 0.96 over 120 ms as the press state flips.
    val pressScale by animateFloatAsState(
        targetValue = if (isPressed) 0.96f else 1f,
        animationSpec = tween(120),
        label = "myGameCardScale",
    )

    val cardShape = RoundedCornerShape(18.dp)
    // scale comes first so the border and content shrink together. clip comes before background so
    // the fill takes the rounded shape. A long press calls onMenuClick, the same callback as the
    // corner menu button.
    Box(
        modifier = modifier
            .scale(pressScale)
            .clip(cardShape)
            .background(AppColors.cardBackground)
            .border(1.dp, AppColors.secondaryGreen, cardShape)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onLongClick = onMenuClick,
                onClick = onClick,
            ),
    ) {
        // When screenshot is null, gradientGameCover falls back to game.coverFrontUrl.
        gradientGameCover(
            game = game,
            imageLoader = imageLoader,
            baseGen = baseGen,
            modifier = Modifier.matchParentSize(),
            coverFrontUrl = screenshot,
        )
        // Darkens the lower part so the title row stays readable.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        0f to Color.Transparent,
                        0.55f to Color.Transparent,
                        1f to Color(0xE60B0F16),
                    ),
                ),
        )
        // The badge appears only for systemId "j2me" with a resolved icon URL. A non-null iconUrl
        // also means j2meGame was non-null.
        if (game.systemId == "j2me" && iconUrl != null) {
            val iconCacheKey = remember(iconUrl) { cacheKeyForCover(iconUrl) }
            // Unlike the cover request, this one has no crossfade and no IO dispatcher. It shares
            // the cover key scheme, so an icon URL equal to a cover URL reads the same cache
            // entry.
            val iconRequest = remember(iconUrl, iconCacheKey) {
                ImageRequest.Builder(context)
                    .data(iconUrl)
                    .memoryCacheKey(iconCacheKey)
                    .diskCacheKey(iconCacheKey)
                    .memoryCachePolicy(CachePolicy.ENABLED)
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .networkCachePolicy(CachePolicy.ENABLED)
                    .build()
            }
            val iconPainter = rememberAsyncImagePainter(
                model = iconRequest,
                imageLoader = imageLoader,
            )
            // The outer 10 dp padding is a margin. The badge is 44 dp with a rounded background
            // and border. The inner 5 dp padding leaves 44 − 2×5 = 34 dp for the icon, which is
            // fitted without cropping.
            Image(
                painter = iconPainter,
                contentDescription = j2meGame?.titleEn,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(10.dp)
                    .size(44.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(AppColors.iconBackground)
                    .border(1.dp, AppColors.secondaryGreen, RoundedCornerShape(10.dp))
                    .padding(5.dp),
                contentScale = ContentScale.Fit,
            )
        }
        // This sits in the same top-start corner as the J2ME badge and is declared after it, so it
        // draws above the badge.
        LanLibraryCardAction(
            game = game,
            onClick = onClick,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(6.dp),
        )
        // A circular menu button in the top-end corner that calls the same onMenuClick as a long
        // press on the card.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(8.dp)
                .size(30.dp)
                .clip(CircleShape)
                .background(Color(0x990B0F16))
                .clickable(onClick = onMenuClick),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Filled.MoreVert,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color.White,
            )
        }
        // Anchored to the bottom, over the darkened part of the scrim, so the white title stays
        // readable.
        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The play button triggers the same onClick as tapping the card.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(AppColors.primaryBlue)
                    .clickable(onClick = onClick),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.PlayArrow,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = Color.Black,
                )
            }
            // weight(1f) gives the text column the width left over after the 32 dp play button and
            // the 8 dp gap.
            Column(modifier = Modifier.weight(1f)) {
                // The title may wrap to two lines only when neither footer option is requested.
                // Otherwise it is cut to one line with an ellipsis.
                Text(
                    text = game.displayName(),
                    color = AppColors.white,
                    maxLines = if (showPlatformLabel || showLastPlayed) 1 else 2,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontWeight = FontWeight.Bold,
                        fontFamily = TypographyDefaults.largeStyles,
                    ),
                )
                // When both options are on, the last-played time wins if a timestamp exists.
                // Otherwise the platform label is used if enabled, and if neither applies there is
                // no footer line.
                val footer = when {
                    showLastPlayed && game.lastPlayedAt != null ->
                        formatRelativeTime(game.lastPlayedAt!!)
                    showPlatformLabel -> game.platformLabel(context)
                    else -> null
                }
                footer?.let {
                    Text(
                        text = it,
                        color = AppColors.lightBlue,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.labelSmall.copy(
                            fontFamily = TypographyDefaults.largeStyles,
                        ),
                    )
                }
            }
        }
        // Declared last, so it draws above all other card content, centred. It receives the same
        // onClick as the card.
        EarlyAccessOverlay(
            access = timeLock,
            onClick = onClick,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

/**
 * Tries the localized system name from the manifest resource first. If that throws, it tries the
 * content id's platformId. If that also throws, getOrNull gives null and the elvis falls back to
 * platform, or to systemId when platform is blank.
 */
fun Game.platformLabel(context: Context): String =
    runCatching { context.getString(ManifestAsset.forSystem(ContentId.fromId(systemId)).nameRes) }
        .getOrElse { runCatching { ContentId.fromId(systemId).platformId }.getOrNull() }
        ?: platform.ifBlank { systemId }

/**
 * Falls back from titleFa to title to titleEn. If all three are blank, the result is the blank
 * titleEn.
 */
fun Game.displayName(): String = titleFa.ifBlank { title.ifBlank { titleEn } }

/**
 * Marked composable because it calls stringResource. The current time is read during composition,
 * so the label changes only when the caller recomposes.
 */
@Composable
fun formatRelativeTime(timestampMs: Long): String {
    // Clamping to zero makes future timestamps fall into the "just now" bucket instead of giving a
    // negative count.
    val diff = (System.currentTimeMillis() - timestampMs).coerceAtLeast(0)
    val minute = 60_000L
    val hour = 60 * minute
    val day = 24 * hour
    val week = 7 * day
    val month = 30 * day
    val year = 365 * day
    // Integer division truncates, and months and years are fixed at 30 and 365 days. For example,
    // 5,400,000 ms (90 minutes) gives 1 hour, 29 days gives 4 weeks, and 45 days gives 1 month.
    return when {
        diff < minute -> stringResource(ResourceIds.relativeTimeJustNow)
        diff < hour -> stringResource(ResourceIds.relativeTimeMinutes, formatPersianNumber(diff / minute))
        diff < day -> stringResource(ResourceIds.relativeTimeHours, formatPersianNumber(diff / hour))
        diff < week -> stringResource(ResourceIds.relativeTimeDays, formatPersianNumber(diff / day))
        diff < month -> stringResource(ResourceIds.relativeTimeWeeks, formatPersianNumber(diff / week))
        diff < year -> stringResource(ResourceIds.relativeTimeMonths, formatPersianNumber(diff / month))
        else -> stringResource(ResourceIds.relativeTimeYears, formatPersianNumber(diff / year))
    }
}

/**
 * Formats with the "fa" locale, so digits and grouping separators follow that locale. A new
 * formatter is created on every call.
 */
private fun formatPersianNumber(value: Long): String =
    NumberFormat.getInstance(Locale("fa")).format(value)

/**
 * A public Int overload that widens to Long and delegates to the private Long version above.
 */
fun formatPersianNumber(value: Int): String = formatPersianNumber(value.toLong())

/**
 * A centred block: a round icon badge, a title, a message, and an optional action button.
 */
@Composable
fun myGamesEmptyState(
    icon: ImageVector,
    title: String,
    message: String,
    modifier: Modifier = Modifier,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 40.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(84.dp)
                .clip(CircleShape)
                .background(Brush.linearGradient(listOf(Color(0xFF16324A), Color(0xFF10513F))))
                .border(1.dp, AppColors.secondaryGreen, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(38.dp),
                tint = AppColors.primaryBlue,
            )
        }
        Text(
            text = title,
            color = AppColors.white,
            style = MaterialTheme.typography.titleMedium.copy(
                fontWeight = FontWeight.Bold,
                fontFamily = TypographyDefaults.largeStyles,
            ),
            textAlign = TextAlign.Center,
        )
        Text(
            text = message,
            color = AppColors.lightBlue,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontFamily = TypographyDefaults.largeStyles,
            ),
            textAlign = TextAlign.Center,
        )
        // The Spacer adds 4 dp to the column's 12 dp spacing, giving a 16 dp gap before the
        // button. The button appears only when both label and callback are given.
        if (actionLabel != null && onAction != null) {
            Spacer(modifier = Modifier.height(4.dp))
            RetroActionButton(actionLabel, enabled = true, onClick = onAction)
        }
    }
}

/**
 * A red-tinted card with an info icon, a title and two paragraphs. Each paragraph is built from
 * string resources, with some pieces in bold.
 */
@Composable
fun favoritesRetireNotice(modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(18.dp)
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .clip(shape)
                .background(Color(0xFF2A151D))
                .border(1.dp, Color(0xFFFF5C6C).copy(alpha = 0.55f), shape)
                .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(38.dp).clip(CircleShape).background(Color(0xFFFF5C6C).copy(alpha = 0.18f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Rounded.Info,
                contentDescription = null,
                modifier = Modifier.size(21.dp),
                tint = Color(0xFFFF5C6C),
            )
        }
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = stringResource(ResourceIds.favoritesRetireTitle),
                color = Color(0xFFFF5C6C),
                style =
                    MaterialTheme.typography.titleSmall.copy(
                        fontWeight = FontWeight.Bold,
                        fontFamily = TypographyDefaults.largeStyles,
                    ),
            )
            Text(
                text =
                    buildAnnotatedString {
                        // The intro sentence is followed by its bold fragment. A literal period
                        // outside the bold span closes it.
                        append(stringResource(ResourceIds.favoritesRetireIntro))
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(stringResource(ResourceIds.favoritesRetireIntroBold))
                        }
                        append(".")
                    },
                color = Color(0xFFFFD7DE),
                style = MaterialTheme.typography.bodySmall.copy(fontFamily = TypographyDefaults.largeStyles),
            )
            // The body alternates plain and bold resource pieces. The append order sets the
            // reading order, so the resources must be written to join in this sequence.
            Text(
                text =
                    buildAnnotatedString {
                        append(stringResource(ResourceIds.favoritesRetireBodyStart))
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(stringResource(ResourceIds.favoritesRetireBodyBold1))
                        }
                        append(stringResource(ResourceIds.favoritesRetireBodyMiddle))
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(stringResource(ResourceIds.favoritesRetireBodyBold2))
                        }
                        append(stringResource(ResourceIds.favoritesRetireBodyEnd))
                    },
                color = Color(0xFFFFD7DE),
                style = MaterialTheme.typography.bodySmall.copy(fontFamily = TypographyDefaults.largeStyles),
            )
        }
    }
}
