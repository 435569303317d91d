/*
 * Shared Compose pieces for the music screens: a settings dialog shell and its two button styles,
 * a pill and a section header, an album card, and empty, error and loading placeholders. The set
 * also has a press-scaling click modifier, a paging trigger for lazy lists and a divider. Every
 * composable except the divider reads its colours from MusicDefaults.scaleColors; the divider uses
 * MusicTheme.colors. The dialog takes its body as a ColumnScope lambda and has no button row of
 * its own, so its actions go inside that body. MusicLoadMoreEffect watches a LazyListState and
 * calls its callback when scrolling nears the end of the list.
 */
package app.music

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.CompositionLocalProvider
import com.mellemex.uturn.app.mobile.feature.music.MusicAlbum
import app.components.DialogContentTop
import app.ids.StringIds
import app.palette.DefaultFontFamily
import app.theme.MediumFontFamily

/**
 * Used for the dialog buttons and the 80dp album artwork.
 */
internal val SmallCornerShape = RoundedCornerShape(10.dp)
/**
 * Used for the album card's clip and border, so both follow the same outline.
 */
internal val LargeCornerShape = RoundedCornerShape(14.dp)

@Composable
fun MusicSettingsDialog(
    title: String,
    onDismissRequest: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    val scaleColors = MusicDefaults.scaleColors
    // confirmButton is an empty lambda, so AlertDialog draws no action row; callers must place
    // MusicDialogConfirm or MusicDialogOutlineButton inside content. With tonalElevation at 0dp,
    // the container shows containerColor without an elevation tint.
    AlertDialog(
        title = {
            Text(
                text = title,
                color = scaleColors.dialogTitle,
                style = MaterialTheme.typography.bodyLarge.copy(fontFamily = DefaultFontFamily)
            )
        },
        shape = RoundedCornerShape(18.dp),
        tonalElevation = 0.dp,
        containerColor = scaleColors.containerColor,
        titleContentColor = scaleColors.dialogTitle,
        textContentColor = scaleColors.textSecondary,
        onDismissRequest = onDismissRequest,
        confirmButton = {},
        text = {
            DialogContentTop()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(scaleColors.cardBackground, RoundedCornerShape(16.dp))
                    .border(1.dp, scaleColors.borderColor, RoundedCornerShape(16.dp))
                    .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // Runs inside the card Column, so every child the caller emits is spaced 14dp
                // apart and inset by the card's 12dp padding.
                content()
            }
        }
    )
}

@Composable
fun MusicDialogConfirm(text: String, onClick: () -> Unit) {
    val scaleColors = MusicDefaults.scaleColors
    // The background comes before the padding, so the fill also covers the extra 6dp on each side,
    // not just the button's own bounds.
    TextButton(
        onClick = onClick,
        modifier = Modifier.background(scaleColors.buttonBackground, SmallCornerShape)
            .padding(horizontal = 6.dp)
    ) {
        Text(
            text = text,
            color = scaleColors.buttonLabel,
            style = MaterialTheme.typography.labelLarge.copy(fontFamily = DefaultFontFamily)
        )
    }
}

@Composable
fun MusicDialogOutlineButton(text: String, onClick: () -> Unit) {
    val scaleColors = MusicDefaults.scaleColors
    // Same geometry as MusicDialogConfirm, but with an outline fill, a 1dp border and secondary
    // text colour, which makes it the lower-emphasis choice next to a confirm button.
    TextButton(
        onClick = onClick,
        modifier = Modifier
            .background(scaleColors.outlineFill, SmallCornerShape)
            .border(1.dp, scaleColors.borderColor, SmallCornerShape)
            .padding(horizontal = 6.dp)
    ) {
        Text(
            text = text,
            color = scaleColors.textSecondary,
            style = MaterialTheme.typography.labelLarge.copy(fontFamily = DefaultFontFamily)
        )
    }
}

@Composable
fun MusicPill(text: String) {
    val scaleColors = MusicDefaults.scaleColors
    // A 999dp radius is larger than half of any pill height, so the corners clamp and the ends
    // come out fully round whatever the text length. The clip comes first, so the background stays
    // inside that shape.
    Text(
        text,
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(scaleColors.cardBackground)
            .border(1.dp, scaleColors.outlineColor, RoundedCornerShape(999.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = scaleColors.textSecondary,
        fontSize = 10.sp,
        fontFamily = DefaultFontFamily,
        maxLines = 1
    )
}

@Composable
fun MusicSectionHeader(
    title: String,
    modifier: Modifier = Modifier,
    subTitle: String? = null,
    onClick: (() -> Unit)? = null
) {
    val scaleColors = MusicDefaults.scaleColors
    Row(
        modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 3dp by 14dp accent bar drawn before the title.
        Box(
            modifier = Modifier
                .size(3.dp, 14.dp)
                .clip(RoundedCornerShape(999.dp))
                .background(scaleColors.accentColor)
        )
        // weight(1f) takes all the width left in the Row, which pushes the optional subtitle
        // action to the far end.
        Text(
            title,
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            color = scaleColors.textPrimary,
            fontFamily = DefaultFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        val subTitleVal = subTitle
        val onClickVal = onClick
        // The subtitle appears only when both subTitle and onClick are given; a subtitle without a
        // click handler is not drawn at all.
        if (subTitleVal != null && onClickVal != null) {
            // The clip comes before clickable, so the ripple stays inside the 8dp rounded shape.
            // The padding comes after it, so the padded area also takes taps.
            Text(
                text = subTitleVal,
                color = scaleColors.accentColor,
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(onClick = onClickVal)
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                fontFamily = DefaultFontFamily,
                fontSize = 12.sp
            )
        }
    }
}

@Composable
fun MusicAlbumCard(
    album: MusicAlbum,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val scaleColors = MusicDefaults.scaleColors
    val resolvedType = album.albumTypeOrNull()
    // The card is laid out left to right even in right-to-left locales, so the artwork always sits
    // on the left and TextAlign.Start resolves to left inside it.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        // The padding is the last modifier, so the whole card, padding included, takes the click.
        // The border is drawn after the background, so it shows on top of the fill.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clip(LargeCornerShape)
                .background(scaleColors.containerColor)
                .albumTypeAccent(resolvedType)
                .border(1.dp, scaleColors.outlineColor, LargeCornerShape)
                .clickable(onClick = onClick)
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            MusicArtwork(
                url = album.coverUrl,
                size = 80.dp,
                shape = SmallCornerShape,
                type = resolvedType,
                title = album.title
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {

                Text(
                    text = album.title,
                    modifier = Modifier.fillMaxWidth(),
                    color = scaleColors.textPrimary,
                    fontSize = 14.sp,
                    fontFamily = MediumFontFamily,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 19.sp,
                    textAlign = TextAlign.Start,
                    maxLines = 2
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    MusicAlbumTypeGlyph(resolvedType)
                    // listOfNotNull drops whichever part is null. A label and a year join as
                    // "label • 2020", a missing year leaves only the label, and if both are null
                    // the text is empty.
                    Text(
                        text = listOfNotNull(
                            resolveAlbumTypeLabel(album.albumType),
                            album.year?.toString()
                        ).joinToString(" • "),
                        modifier = Modifier.weight(1f),
                        color = scaleColors.textTertiary,
                        fontFamily = DefaultFontFamily,
                        fontSize = 11.sp,

                        textAlign = TextAlign.Start
                    )
                }
                // The album's trackCount is passed as the format argument of the
                // StringIds.trackCount resource.
                Text(
                    text = stringResource(StringIds.trackCount, album.trackCount),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 11.sp,
                    fontFamily = DefaultFontFamily,
                    color = scaleColors.mutedText,

                    textAlign = TextAlign.Start
                )
            }
        }
    }
}

@Composable
fun MusicEmptyState(text: String, modifier: Modifier = Modifier) {
    // The 40dp vertical padding gives the message room, and the Box centres it horizontally.
    Box(
        modifier
            .fillMaxWidth()
            .padding(vertical = 40.dp),
        contentAlignment = Alignment.Center
    ) {
        val scaleColors = MusicDefaults.scaleColors
        Text(
            text = text,
            color = scaleColors.textSecondary,
            fontFamily = DefaultFontFamily,
            fontSize = 13.sp
        )
    }
}

@Composable
fun MusicErrorState(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier
            .fillMaxWidth()
            .padding(vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val scaleColors = MusicDefaults.scaleColors
        Text(
            text = stringResource(StringIds.musicLoadError),
            color = scaleColors.textSecondary,
            fontFamily = DefaultFontFamily,
            fontSize = 13.sp
        )
        // A plain Text styled as a button: it is clipped to a 20dp rounded shape before the fill
        // and the click, and padded after them, so the whole pill takes the tap.
        Text(
            text = stringResource(StringIds.retry),
            modifier = Modifier
                .padding(top = 12.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(scaleColors.buttonBackground)
                .clickable(onClick = onRetry)
                .padding(horizontal = 20.dp, vertical = 8.dp),
            color = scaleColors.buttonLabel,
            fontWeight = FontWeight.Bold,
            fontFamily = DefaultFontFamily,
            fontSize = 13.sp
        )
    }
}

@Composable
fun MusicLoadingState(modifier: Modifier = Modifier, text: String? = null) {
    val scaleColors = MusicDefaults.scaleColors
    Column(
        modifier.fillMaxWidth().padding(vertical = 40.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            color = scaleColors.accentColor,
            strokeWidth = 2.5.dp,
        )
        // The caption below the spinner is drawn only when text is non-null.
        text?.let {
            Text(
                it,
                modifier = Modifier.padding(top = 12.dp),
                color = scaleColors.textSecondary,
                fontSize = 12.sp,
                fontFamily = DefaultFontFamily
            )
        }
    }
}

@Composable
fun Modifier.musicPressable(
    onClick: () -> Unit,
    enabled: Boolean = true,
    pressedScale: Float = 0.93f
): Modifier {
    // A single remembered interaction source feeds both the pressed-state reading and clickable,
    // so the scale follows the same presses that trigger onClick.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // The target is pressedScale only while the item is pressed and enabled; with the default
    // 0.93, a 100dp item draws at 93dp. A damping ratio below 1 lets the spring overshoot slightly
    // as it returns to 1.
    val scale by animateFloatAsState(
        targetValue = if (isPressed && enabled) pressedScale else 1f,
        animationSpec = spring(
            dampingRatio = 0.62f,
            stiffness = 1500f
        ),
        label = "musicPressScale"
    )
    val indication = LocalIndication.current
    // graphicsLayer changes only how the item is drawn, so the scaling never changes the size of
    // the layout around it.
    return this
        .graphicsLayer {
            scaleX = scale
            scaleY = scale
        }
        .clickable(
            interactionSource = interactionSource,
            indication = indication,
            enabled = enabled,
            onClick = onClick
        )
}

@Composable
fun MusicLoadMoreEffect(
    listState: LazyListState,
    hasMore: Boolean,
    onLoadMore: () -> Unit
) {
    // hasMore is a plain Boolean captured by the lambda, not a state, so it is a remember key;
    // without it the derived state would keep its first value.
    val shouldLoadMore by remember(listState, hasMore) {
        // derivedStateOf reads the scroll position on every frame, but it causes recomposition
        // only when the Boolean result changes.
        derivedStateOf {
            if (!hasMore) return@derivedStateOf false
            val layoutInfo = listState.layoutInfo
            // With 30 items in total, loading starts once the last visible index reaches 24. An
            // empty list has no visible items, so it never triggers. With fewer than 6 items, the
            // threshold is negative, so any visible item triggers.
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
            // Load more once the last visible item is within 6 items of the end.
            lastVisibleItem != null && lastVisibleItem.index >= layoutInfo.totalItemsCount - 6
        }
    }

    // The key is the Boolean itself, so onLoadMore runs once each time the value turns true. It
    // runs again only after the value falls back to false, for example when appended items move
    // the end of the list further away.
    LaunchedEffect(shouldLoadMore) {
        if (shouldLoadMore) {
            onLoadMore()
        }
    }
}

/** A thin rule between rows of a music list, in the palette's divider colour. */
@Composable
fun MusicListDivider(modifier: Modifier = Modifier) {
    // The 16dp horizontal inset is added after the caller's modifier, so it applies on top of
    // whatever the caller passed.
    androidx.compose.material3.HorizontalDivider(modifier.padding(horizontal = 16.dp), thickness = 1.dp, color = MusicTheme.colors.divider)
}
