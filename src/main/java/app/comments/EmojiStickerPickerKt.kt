/*
 * Builds the comment composer's emoji, sticker and bubble-colour picker panel in Jetpack Compose.
 * RomEmojiStickerPickerOverlay styles a fixed-height card and hands every argument to
 * RomEmojiStickerPicker, which keeps the current page and switches between media asset pages and a
 * bubble-colour grid above a bottom tab bar. On a media page, choosing a collection tab fires
 * onLoadCollection through a LaunchedEffect, and the grid then renders from
 * mediaState.assetsByCollection, with loadingCollectionIds and failedCollectionIds deciding
 * between spinner, error and content. When premiumToolsLocked is true, a banner appears, assets
 * are dimmed and badged, and taps on assets or colours go to onPremiumToolsLockedClick instead of
 * the selection callbacks.
 */
package app.comments

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import coil.compose.AsyncImage
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel.RomCommentMediaAsset
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel.RomCommentMediaCollection
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel.RomCommentMediaState
import app.emoji.EmojiActionsListener
import app.emoji.EmojiActionsView
import app.modifiers.accessibilityLabel
import app.modifiers.pickerStateContainer
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography
import app.palette.copy
import com.mellemex.uturn.app.R

/**
 * Shared by the whole-list failure and the per-collection failure, so what a retry reloads depends
 * on the caller: onRetryCollections for the list, or a reload of one collection id.
 */
@Composable
private fun PickerErrorState(message: String, onRetry: () -> Unit) {
    Column(
        modifier = Modifier.pickerStateContainer(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = message,
            color = AppColors.mutedText,
            style = AppTypography.titleTypography.copy(fontFamily = AppFontFamily)
        )
        TextButton(onClick = onRetry) {
            Text(text = stringResource(R.string.comment_picker_retry))
        }
    }
}

/**
 * Long-press preview for one asset, drawn only while visible is true, so the caller's showPreview
 * state fully controls it and onDismiss must reset that state. elevation is used as the popup's
 * square size (176.dp from MediaAssetGrid), and focusable = false keeps the popup from taking
 * input focus.
 */
@Composable
private fun PickerLottiePreviewMenu(
    visible: Boolean,
    onDismiss: () -> Unit,
    item: RomCommentMediaAsset,
    elevation: Dp
) {
    if (!visible) return
    Popup(
        popupPositionProvider = PickerPreviewPopupPositionProvider,
        onDismissRequest = onDismiss,
        properties = PopupProperties(focusable = false)
    ) {
        Box(
            modifier = Modifier
                .size(elevation)
                .clip(RoundedCornerShape(18.dp))
                .background(AppColors.secondaryGreen.copy(alpha = 0.96f))
                .border(1.dp, AppColors.borderColor.copy(alpha = 0.65f), RoundedCornerShape(18.dp))
                .padding(8.dp),
            contentAlignment = Alignment.Center
        ) {
            // A null fallbackText becomes empty, and any blank value, empty or whitespace-only, is
            // replaced by an ellipsis character, so the preview always receives non-blank fallback
            // text.
            val fallback = item.fallbackText ?: ""
            LottieAssetPreview(
                item.lottieUrl,
                item.id,
                320,
                null,
                if (fallback.isBlank()) "\u2026" else fallback,
                Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Draws a rounded, lightly tinted tile and loads the asset's image into it with Coil's AsyncImage,
 * using the loader that PickerImageLoader returns for the current context. size is passed on to
 * buildStickerUrl with the requested pixel size, and ContentScale.Fit keeps the whole image
 * visible inside the tile.
 */
@Composable
private fun PickerWebpAssetImage(
    asset: RomCommentMediaAsset,
    size: Int,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.whiteColor.copy(alpha = 0.18f)),
        contentAlignment = Alignment.Center
    ) {
        // Devices below API 28 get the non-animated variant of the asset.
        val symbol = asset.buildStickerUrl(size, Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
        val imageLoader = PickerImageLoader.get(context)
        AsyncImage(
            model = symbol,
            contentDescription = null,
            imageLoader = imageLoader,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Full-width strip shown above the picker while premium tools are locked, and the whole row is
 * clickable. The title is limited to one line and the message to two, both ending in an ellipsis,
 * and TextDirection.Content lets the message's direction follow its own text.
 */
@Composable
private fun PremiumCommentToolsLockBanner(onClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .background(Color(0xFF2B2412).copy(alpha = 0.92f))
            .border(1.dp, Color(0xFFFFC857).copy(alpha = 0.38f))
            .padding(horizontal = 12.dp, vertical = 9.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(34.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFFFC857).copy(alpha = 0.16f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Filled.Lock,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color(0xFFFFC857)
            )
        }

        Column(Modifier.weight(1.0f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                text = stringResource(R.string.premium_comment_tools_locked_title),
                color = Color(0xFFFFD984),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.bodyTypography.copy(
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFontFamily
                )
            )
            Text(
                text = stringResource(R.string.premium_comment_tools_locked_message),
                color = AppColors.subtitleText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTypography.captionTypography.copy(
                    fontFamily = AppFontFamily,
                    textDirection = TextDirection.Content
                )
            )
        }
    }
}

//region rom_emoji_sticker_picker
@Composable
private fun RomEmojiStickerPicker(
    enabled: Boolean,
    premiumToolsLocked: Boolean,
    mediaState: RomCommentMediaState,
    onEmojiSelected: (String) -> Unit,
    onAnimatedEmojiSelected: (RomCommentMediaAsset) -> Unit,
    onStickerSelected: (RomCommentMediaAsset) -> Unit,
    onLoadCollection: (String) -> Unit,
    onRetryCollections: () -> Unit,
    bubbleColor: String?,
    onBubbleColorSelected: (String) -> Unit,
    onBackspace: () -> Unit,
    onPremiumToolsLockedClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // rememberUpdatedState lets the lambdas passed to the pages read the newest callbacks each
    // time they are invoked, so a parent that passes fresh lambdas on recomposition is always the
    // one called.
    val emojiCb by rememberUpdatedState(onEmojiSelected)
    val animCb by rememberUpdatedState(onAnimatedEmojiSelected)
    val stickerCb by rememberUpdatedState(onStickerSelected)
    val bubbleCb by rememberUpdatedState(onBubbleColorSelected)
    // Page choice is local UI state, starts on the animated emoji page and survives recomposition,
    // but resets whenever the picker leaves and re-enters composition.
    var page by remember { mutableStateOf(EmojiPage.AnimatedEmoji) }

    Column(modifier) {
        // The banner takes its own height, so the weighted page box below shrinks to fit between
        // it and the 54dp bottom bar inside the 280dp card.
        if (premiumToolsLocked) {
            PremiumCommentToolsLockBanner(
                onClick = onPremiumToolsLockedClick,
                modifier = Modifier.fillMaxWidth()
            )
        }

        Box(modifier = Modifier.weight(1.0f).fillMaxWidth()) {
            when (page) {
                EmojiPage.DefaultEmoji -> DefaultEmojiPickerPage(
                    enabled = enabled,
                    onEmojiSelected = { emojiCb(it) },
                    modifier = Modifier.fillMaxSize()
                )
                // The animated emoji and sticker pages share MediaAssetPickerPage and one
                // mediaState and differ only in which collection list they read, so loading flags,
                // failures and assetsByCollection are shared between the two.
                EmojiPage.AnimatedEmoji -> MediaAssetPickerPage(
                    enabled = enabled,
                    premiumToolsLocked = premiumToolsLocked,
                    items = mediaState.collections,
                    mediaState = mediaState,
                    emptyText = stringResource(R.string.comment_picker_animated_emoji_empty),
                    onItemSelected = { animCb(it) },
                    onLoadCollection = onLoadCollection,
                    onRetry = onRetryCollections,
                    onLockedClick = onPremiumToolsLockedClick,
                    modifier = Modifier.fillMaxSize()
                )
                EmojiPage.Stickers -> MediaAssetPickerPage(
                    enabled = enabled,
                    premiumToolsLocked = premiumToolsLocked,
                    items = mediaState.stickers,
                    mediaState = mediaState,
                    emptyText = stringResource(R.string.comment_picker_stickers_empty),
                    onItemSelected = { stickerCb(it) },
                    onLoadCollection = onLoadCollection,
                    onRetry = onRetryCollections,
                    onLockedClick = onPremiumToolsLockedClick,
                    modifier = Modifier.fillMaxSize()
                )
                // A null bubbleColor is passed on as an empty string, and the selected marker
                // depends only on comparing it with the option ids.
                EmojiPage.BubbleColor -> BubbleColorPickerPage(
                    enabled = enabled,
                    premiumToolsLocked = premiumToolsLocked,
                    selected = bubbleColor ?: "",
                    onSelected = { bubbleCb(it) },
                    onLockedClick = onPremiumToolsLockedClick,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        RomPickerBottomBar(
            page = page,
            // The default emoji page is not offered; selecting it falls back to animated emoji.
            onPageSelected = { page = if (it == EmojiPage.DefaultEmoji) EmojiPage.AnimatedEmoji else it },
            onBackspace = onBackspace,
            enabled = enabled
        )
    }
}
//endregion

@Composable
fun RomEmojiStickerPickerOverlay(
    enabled: Boolean,
    mediaState: RomCommentMediaState,
    onEmojiSelected: (String) -> Unit,
    onAnimatedEmojiSelected: (RomCommentMediaAsset) -> Unit,
    onStickerSelected: (RomCommentMediaAsset) -> Unit,
    onLoadCollection: (String) -> Unit,
    onRetryCollections: () -> Unit,
    bubbleColor: String?,
    onBubbleColorSelected: (String) -> Unit,
    onBackspace: () -> Unit,
    premiumToolsLocked: Boolean,
    onPremiumToolsLockedClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Public entry point: applies the card styling and forwards every argument unchanged. Padding
    // comes before clip and background, so the 12dp/8dp margin stays outside the rounded
    // 280dp-high card.
    RomEmojiStickerPicker(
        enabled = enabled,
        premiumToolsLocked = premiumToolsLocked,
        mediaState = mediaState,
        onEmojiSelected = onEmojiSelected,
        onAnimatedEmojiSelected = onAnimatedEmojiSelected,
        onStickerSelected = onStickerSelected,
        onLoadCollection = onLoadCollection,
        onRetryCollections = onRetryCollections,
        bubbleColor = bubbleColor,
        onBubbleColorSelected = onBubbleColorSelected,
        onBackspace = onBackspace,
        onPremiumToolsLockedClick = onPremiumToolsLockedClick,
        modifier = modifier
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .fillMaxWidth()
            .height(280.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.whiteColor.copy(alpha = 0.96f))
            .border(1.dp, AppColors.borderColor.copy(alpha = 0.65f), RoundedCornerShape(12.dp))
            .pointerInput(Unit) {
                // The empty tap detector consumes taps that picker content does not handle, so
                // taps on the card's background or gaps do not reach whatever lies beneath the
                // overlay.
                detectTapGestures { }
            }
    )
}

/**
 * Circular swatches in an adaptive grid of columns at least 72dp wide with 12dp gaps. For example,
 * 312dp of width after the 12dp side padding gives (312 + 12) / (72 + 12) ≈ 3.86, which rounds
 * down to 3 columns.
 */
@Composable
private fun BubbleColorPickerPage(
    enabled: Boolean,
    premiumToolsLocked: Boolean,
    selected: String,
    onSelected: (String) -> Unit,
    onLockedClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    LazyVerticalGrid(
        columns = GridCells.Adaptive(72.dp),
        modifier = modifier.padding(horizontal = 12.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Items are keyed by option id, and the selected swatch is shown only by its thicker 2dp
        // border against the 1dp border of the others.
        items(commentBubbleColors, key = { it.id }) { option ->
            val isSelected = option.id == selected
            Box(
                modifier = Modifier
                    .aspectRatio(1f)
                    .clip(CircleShape)
                    .background(option.color)
                    .border(if (isSelected) 2.dp else 1.dp, AppColors.borderColor, CircleShape)
                    .clickable(enabled = enabled) {
                        // clickable(enabled) drops taps while the picker is disabled. While
                        // locked, a tap opens the locked flow and leaves the selected colour
                        // unchanged.
                        if (premiumToolsLocked) onLockedClick() else onSelected(option.id)
                    }
            )
        }
    }
}

//region rom_picker_bottom_bar
@Composable
private fun RomPickerBottomBar(
    page: EmojiPage,
    onPageSelected: (EmojiPage) -> Unit,
    onBackspace: () -> Unit,
    enabled: Boolean
) {
    // Three page tabs and a backspace button, spaced evenly in a 54dp bar. The tabs pass an empty
    // icon string because they supply iconContent, which RomPickerBottomItem draws in place of the
    // text.
    Row(
        Modifier.fillMaxWidth()
            .height(54.dp)
            .background(Color.Black.copy(alpha = 0.18f))
            .border(1.dp, AppColors.borderColor.copy(alpha = 0.45f)),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RomPickerBottomItem(
            icon = "",
            label = stringResource(R.string.comment_picker_tab_animated_emoji),
            selected = page == EmojiPage.AnimatedEmoji,
            enabled = enabled,
            onClick = { onPageSelected(EmojiPage.AnimatedEmoji) },
            iconContent = { tint -> Icon(imageVector = Icons.Filled.Face, contentDescription = null, tint = tint) }
        )
        RomPickerBottomItem(
            icon = "",
            label = stringResource(R.string.comment_picker_tab_stickers),
            selected = page == EmojiPage.Stickers,
            enabled = enabled,
            onClick = { onPageSelected(EmojiPage.Stickers) },
            iconContent = { tint -> Icon(imageVector = Icons.Filled.Star, contentDescription = null, tint = tint) }
        )
        RomPickerBottomItem(
            icon = "",
            label = stringResource(R.string.comment_picker_tab_bubble_color),
            selected = page == EmojiPage.BubbleColor,
            enabled = enabled,
            onClick = { onPageSelected(EmojiPage.BubbleColor) },
            iconContent = { tint -> Icon(imageVector = Icons.Filled.Create, contentDescription = null, tint = tint) }
        )
        // Backspace has no iconContent, so its icon string is drawn as text. selected is fixed at
        // false, so it is never highlighted, and it calls onBackspace directly rather than
        // changing page.
        RomPickerBottomItem(
            icon = "\u232B",
            label = stringResource(R.string.comment_picker_backspace),
            selected = false,
            enabled = enabled,
            onClick = onBackspace
        )
    }
}
//endregion

//region default_emoji_picker_page
@Composable
private fun DefaultEmojiPickerPage(enabled: Boolean, onEmojiSelected: (String) -> Unit, modifier: Modifier = Modifier) {
    // Hosts a classic view through AndroidView. factory runs only once, so the listener must read
    // the callback through this updated-state delegate to reach the latest one, while update
    // reapplies isEnabled on every recomposition.
    val emojiCallback by rememberUpdatedState(onEmojiSelected)
    AndroidView(
        factory = { context ->
            val view = EmojiActionsView(context)
            view.setOnEmojiActionsListener(object : EmojiActionsListener {
                override fun onEmojiSelected(emoji: String) {
                    emojiCallback(emoji)
                }
            })
            view
        },
        modifier = modifier,
        update = { view -> view.isEnabled = enabled }
    )
}
//endregion

//region media_asset_picker_page
@Composable
private fun MediaAssetPickerPage(
    enabled: Boolean,
    premiumToolsLocked: Boolean,
    items: List<RomCommentMediaCollection>,
    mediaState: RomCommentMediaState,
    emptyText: String,
    onItemSelected: (RomCommentMediaAsset) -> Unit,
    onLoadCollection: (String) -> Unit,
    onRetry: () -> Unit,
    onLockedClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both callbacks are read through updated state because LaunchedEffect and the retry lambda
    // can outlive the recomposition that created them.
    val itemSelectedCb by rememberUpdatedState(onItemSelected)
    val loadCollectionCb by rememberUpdatedState(onLoadCollection)
    // With no collections the page shows spinner, then error, then empty text, in that order of
    // priority. The early return also ensures items.first() below is only reached with a non-empty
    // list.
    if (items.isEmpty()) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            if (mediaState.isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = AppColors.primaryBlue,
                    strokeWidth = 2.dp
                )
            } else if (mediaState.errorMessage != null) {
                PickerErrorState(mediaState.errorMessage, onRetry)
            } else {
                Text(
                    text = emptyText,
                    color = AppColors.mutedText,
                    style = AppTypography.titleTypography.copy(fontFamily = AppFontFamily)
                )
            }
        }
        return
    }
    // The key joins collection ids with "|", for example ids a and b give "a|b". selectedId resets
    // to the first collection only when this key changes, so a new list with the same ids in the
    // same order keeps the user's tab.
    val collectionsKey = remember(items) { items.joinToString("|") { it.id } }
    var selectedId by remember(collectionsKey) { mutableStateOf(items.first().id) }
    // If the remembered id has left the list, the first collection is shown instead, without
    // writing that choice back into selectedId.
    val selected = items.firstOrNull { it.id == selectedId } ?: items.first()

    // Fires when the page first composes and again on every change of the selected collection,
    // asking for its assets. It does not rerun for the same id, so after a failure a reload
    // happens only through the error panel's retry.
    LaunchedEffect(selected.id) {
        loadCollectionCb(selected.id)
    }

    val assets = mediaState.assetsByCollection[selected.id]
    // Still loading while requested, or while neither assets nor a failure are known yet.
    val loading = mediaState.loadingCollectionIds.contains(selected.id) ||
        (assets == null && !mediaState.failedCollectionIds.contains(selected.id))
    // Only the exact type string "emojis" selects the small emoji grid; every other type,
    // including null, uses the sticker grid.
    val isEmojiCollection = selected.type == "emojis"

    Column(modifier = modifier) {
        MediaCollectionTopBar(
            collections = items,
            selectedCollectionId = selected.id,
            onSelect = { id -> selectedId = id },
            modifier = Modifier.fillMaxWidth().height(48.dp)
        )

        Box(modifier = Modifier.fillMaxWidth().weight(1.0f), contentAlignment = Alignment.Center) {
            // Failure is checked before loading, so a collection id present in both
            // failedCollectionIds and loadingCollectionIds shows the error. Its retry reloads just
            // this collection through loadCollectionCb rather than calling onRetry.
            if (mediaState.failedCollectionIds.contains(selected.id)) {
                PickerErrorState(
                    stringResource(R.string.comment_picker_collection_load_failed),
                    { loadCollectionCb(selected.id) }
                )
            } else if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = AppColors.primaryBlue,
                    strokeWidth = 2.dp
                )
            } else if (assets != null && assets.isNotEmpty()) {
                // Reached only with a non-empty asset list. A non-null but empty list that is
                // neither failed nor loading falls through to the empty text below.
                if (isEmojiCollection) {
                    AnimatedEmojiAssetGrid(
                        enabled = enabled,
                        premiumToolsLocked = premiumToolsLocked,
                        items = assets,
                        onItemSelected = { itemSelectedCb(it) },
                        onLockedClick = onLockedClick,
                        modifier = Modifier.fillMaxSize()
                    )
                } else {
                    StickerAssetGrid(
                        enabled = enabled,
                        premiumToolsLocked = premiumToolsLocked,
                        items = assets,
                        onItemSelected = { itemSelectedCb(it) },
                        onLockedClick = onLockedClick,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            } else {
                Text(
                    text = emptyText,
                    color = AppColors.mutedText,
                    style = AppTypography.titleTypography.copy(fontFamily = AppFontFamily)
                )
            }
        }
    }
}
//endregion

//region media_collection_top_bar
@Composable
private fun MediaCollectionTopBar(
    collections: List<RomCommentMediaCollection>,
    selectedCollectionId: String,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Horizontally scrolling collection tabs keyed by collection id. Each tab is drawn by
    // LazyListItemContent, which receives the whole list, the selected id, onSelect and the item
    // index.
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        items(collections.size, key = { collections[it].id }) { index ->
            with(LazyListItemContent(collections, selectedCollectionId, onSelect)) { invoke(index) }
        }
    }
}
//endregion

//region media_asset_grid
@Composable
private fun MediaAssetGrid(
    enabled: Boolean,
    premiumToolsLocked: Boolean,
    items: List<RomCommentMediaAsset>,
    columns: GridCells,
    itemSize: Dp,
    itemShape: Shape,
    imageSize: Int,
    imageModifier: Modifier,
    verticalSpacing: Dp,
    horizontalSpacing: Dp,
    onItemSelected: (RomCommentMediaAsset) -> Unit,
    onLockedClick: () -> Unit,
    modifier: Modifier = Modifier,
    itemPadding: Dp = 0.dp
) {
    // Shared by the sticker and emoji grids, which differ only in the sizes, shapes and spacing
    // passed in. The grid state is remembered here so the scroll position can be reset from code.
    val gridState = rememberLazyGridState()
    // The key joins collectionId:id pairs with "|", for example "c1:a|c1:b". It changes when the
    // collection or its contents change, and that change triggers the scroll reset.
    val itemsKey = remember(items) { items.joinToString("|") { "${it.collectionId}:${it.id}" } }
    // A new set of assets starts at the top again.
    LaunchedEffect(itemsKey) {
        gridState.scrollToItem(0)
    }
    LazyVerticalGrid(
        columns = columns,
        modifier = modifier.padding(horizontal = 8.dp, vertical = 6.dp),
        state = gridState,
        verticalArrangement = Arrangement.spacedBy(verticalSpacing),
        horizontalArrangement = Arrangement.spacedBy(horizontalSpacing)
    ) {
        // Lazy grid keys must be unique, so each key pairs the collection id with the asset id.
        // The same asset id can then appear in two collections without a clash.
        items(items.size, key = { "${items[it].collectionId}:${items[it].id}" }) { index ->
            val asset = items[index]
            // Each cell has its own preview flag, reset when the cell is reused for a different
            // asset.
            var showPreview by remember(asset.collectionId, asset.id) { mutableStateOf(false) }
            Box(
                modifier = Modifier
                    .size(itemSize)
                    .clip(itemShape)
                    .pointerInput(enabled, asset.id) {
                        // The lock check runs before the enabled check, so a locked tap reaches
                        // onLockedClick even while the picker is disabled, and enabled only
                        // controls selection. Long press opens the preview whenever enabled is
                        // true, locked or not.
                        detectTapGestures(
                            onTap = {
                                if (premiumToolsLocked) onLockedClick() else if (enabled) onItemSelected(asset)
                            },
                            onLongPress = { if (enabled) showPreview = true }
                        )
                    }
                    .padding(itemPadding),
                contentAlignment = Alignment.Center
            ) {
                // While locked, the image is drawn at 0.58 alpha. The graphicsLayer is chained
                // after the caller's imageModifier, so the size set by the caller still applies.
                PickerWebpAssetImage(
                    asset,
                    imageSize,
                    imageModifier.graphicsLayer { alpha = if (premiumToolsLocked) 0.58f else 1.0f }
                )
                // A small lock badge is pinned to the cell's top-end corner, on top of the image
                // because it is composed after it.
                if (premiumToolsLocked) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .size(18.dp)
                            .clip(CircleShape)
                            .background(Color(0xFF2B2412).copy(alpha = 0.92f))
                            .border(1.dp, Color(0xFFFFC857).copy(alpha = 0.45f), CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Lock,
                            contentDescription = null,
                            modifier = Modifier.size(11.dp),
                            tint = Color(0xFFFFC857)
                        )
                    }
                }
                // The preview popup is composed inside each cell but produces nothing until that
                // cell's long press sets showPreview.
                PickerLottiePreviewMenu(
                    visible = showPreview,
                    onDismiss = { showPreview = false },
                    item = asset,
                    elevation = 176.dp
                )
            }
        }
    }
}
//endregion

//region sticker_asset_grid
@Composable
private fun StickerAssetGrid(
    enabled: Boolean,
    premiumToolsLocked: Boolean,
    items: List<RomCommentMediaAsset>,
    onItemSelected: (RomCommentMediaAsset) -> Unit,
    onLockedClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Sticker settings: 76dp adaptive columns and cells with 10dp gaps, 4dp inner padding, and 160
    // as the requested image size. For example, 320dp of grid width gives (320 + 10) / (76 + 10) ≈
    // 3.8, which rounds down to 3 columns.
    MediaAssetGrid(
        enabled = enabled,
        premiumToolsLocked = premiumToolsLocked,
        items = items,
        columns = GridCells.Adaptive(76.dp),
        itemSize = 76.dp,
        itemShape = RoundedCornerShape(12.dp),
        imageSize = 160,
        imageModifier = Modifier.fillMaxSize(),
        verticalSpacing = 10.dp,
        horizontalSpacing = 10.dp,
        onItemSelected = onItemSelected,
        onLockedClick = onLockedClick,
        modifier = modifier,
        itemPadding = 4.dp
    )
}
//endregion

//region animated_emoji_asset_grid
@Composable
private fun AnimatedEmojiAssetGrid(
    enabled: Boolean,
    premiumToolsLocked: Boolean,
    items: List<RomCommentMediaAsset>,
    onItemSelected: (RomCommentMediaAsset) -> Unit,
    onLockedClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Emoji settings: 32dp columns and cells with 8dp gaps, each holding a 28dp image requested at
    // size 64. For example, 320dp of grid width gives (320 + 8) / (32 + 8) = 8.2, which rounds
    // down to 8 columns.
    MediaAssetGrid(
        enabled = enabled,
        premiumToolsLocked = premiumToolsLocked,
        items = items,
        columns = GridCells.Adaptive(32.dp),
        itemSize = 32.dp,
        itemShape = RoundedCornerShape(8.dp),
        imageSize = 64,
        imageModifier = Modifier.size(28.dp),
        verticalSpacing = 8.dp,
        horizontalSpacing = 8.dp,
        onItemSelected = onItemSelected,
        onLockedClick = onLockedClick,
        modifier = modifier
    )
}
//endregion

//region rom_picker_bottom_item
@Composable
private fun RomPickerBottomItem(
    icon: String,
    label: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    iconContent: (@Composable (Color) -> Unit)? = null
) {
    // Disabled is checked first, so a selected tab in a disabled picker is drawn muted at 0.45
    // alpha rather than in the primary blue.
    val contentColor = if (!enabled) {
        AppColors.mutedText.copy(alpha = 0.45f)
    } else if (selected) {
        AppColors.primaryBlue
    } else {
        AppColors.mutedText
    }
    // The icons have a null contentDescription, so accessibilityLabel(label) carries the item's
    // meaning for accessibility. The selected item also gets a near-white rounded background
    // behind its icon.
    Box(
        modifier = Modifier
            .size(48.dp)
            .accessibilityLabel(label)
            .clip(RoundedCornerShape(10.dp))
            .background(if (selected) AppColors.whiteColor.copy(alpha = 0.95f) else Color.Transparent)
            .clickable(enabled = enabled, onClick = { onClick() }),
        contentAlignment = Alignment.Center
    ) {
        // iconContent takes precedence and receives the computed tint. The icon string is drawn as
        // text only when no iconContent is given.
        if (iconContent != null) {
            iconContent(contentColor)
        } else {
            Text(
                text = icon,
                color = contentColor,
                maxLines = 1,
                style = AppTypography.labelTypography.copy(fontFamily = AppFontFamily)
            )
        }
    }
}
//endregion
