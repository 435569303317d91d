package app.comments

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import coil.ImageLoader
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel.RomCommentMediaAsset

/** The picker's bubble colours (a colour's id is its hex, as the comment's bubble_color keeps it). */
val commentBubbleColors: List<CommentBubbleColorOption> get() = colorLabels

val CommentBubbleColorOption.id: String get() = hex

/** The text an asset's preview shows while its animation can't be drawn. */
val RomCommentMediaAsset.fallbackText: String? get() = symbol

/** The asset's animation file (the media CDN's Lottie JSON). */
val RomCommentMediaAsset.lottieUrl: String get() = assetUrl

/** The image loader the picker's asset images use (animated WebP). */
internal object PickerImageLoader {
    fun get(context: Context): ImageLoader = ImageLoaderProvider.getImageLoader(context)
}

/** Places a long-pressed asset's preview above it, centred on it and kept inside the window. */
internal object PickerPreviewPopupPositionProvider : PopupPositionProvider {
    override fun calculatePosition(anchorBounds: IntRect, windowSize: IntSize, layoutDirection: LayoutDirection, popupContentSize: IntSize): IntOffset =
        IntOffset(
            x = (anchorBounds.center.x - popupContentSize.width / 2).coerceIn(0, (windowSize.width - popupContentSize.width).coerceAtLeast(0)),
            y = (anchorBounds.top - popupContentSize.height).coerceAtLeast(0),
        )
}

/** A looping preview of an animated asset ([url], cached under [cacheName]); [fallbackText] when it can't be drawn. */
@Composable
internal fun LottieAssetPreview(url: String, cacheName: String, size: Int, repeatCount: Int?, fallbackText: String, modifier: Modifier = Modifier) =
    AxLottieSticker(url, cacheName, size, repeatCount, fallbackText, modifier)
