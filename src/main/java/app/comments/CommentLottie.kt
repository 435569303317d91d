/*
 * Shows comment stickers and inline emoji as rlottie animations inside Compose, with text as a
 * fallback. AxLottieSticker hosts an AXrLottieImageView through AndroidView, and bindLottieView
 * fills it in order: the drawable the view already has, then loadLottieFromCache, then an async
 * CommentLottieCache.load whose result is posted back to the view. parseLottieFile checks the size
 * and repeat count before asking LottieDrawableCache for a drawable. The view tag, built by
 * lottieCacheKey, ties async results and recompositions to the sticker currently shown.
 * InlineEmojiFrame shows a static bitmap first and swaps to the animated sticker after a staggered
 * delay.
 */
package app.comments

import android.content.Context
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography
import com.aghajari.rlottie.AXrLottieDrawable
import com.aghajari.rlottie.AXrLottieImageView
import app.comments.AssetValidation.isTrustedLottieUrl
import timber.log.Timber
import java.io.File

/**
 * Uses the same key format as lottieCacheKey; a null repeatCount turns on endless auto-repeat,
 * otherwise the count is passed to c.
 */
internal fun createLottieDrawableFromFile(file: File, cacheName: String, size: Int, repeatCount: Int?): AXrLottieDrawable =
    AXrLottieDrawable.T(file)
        .f(lottieCacheKey(cacheName, size, repeatCount))
        .setSize(size, size)
        .setAutoStart(true)
        .setCacheEnabled(true)
        .apply {
            if (repeatCount == null) setAutoRepeat(true) else c(repeatCount)
        }
        .build()

/**
 * Returns null without parsing when the URL fails isTrustedLottieUrl or no cached file exists for
 * this cache name and URL.
 */
fun loadLottieFromCache(context: Context, assetUrl: String, cacheName: String, size: Int, repeatCount: Int?): AXrLottieDrawable? {
    if (!isTrustedLottieUrl(assetUrl)) {
        return null
    }
    val file = CommentLottieCache.cachedFile(context, cacheName, assetUrl) ?: return null
    return parseLottieFile(file, cacheName, size, repeatCount)
}

/**
 * Only sizes in 1..512 and repeat counts 0..3 or null get past the checks, so size 0, size 600 or
 * repeatCount 4 all return null. Any exception thrown while building the drawable also ends in
 * null.
 */
fun parseLottieFile(file: File, cacheName: String, size: Int, repeatCount: Int?): AXrLottieDrawable? {
    if (size !in 1..512) {
        return null
    }
    if (repeatCount != null && (repeatCount < 0 || repeatCount >= 4)) {
        return null
    }
    return runCatching {
        LottieDrawableCache.getDrawable(file, cacheName, size, repeatCount)
    }.getOrElse { error ->
        // A file that cannot be parsed is dropped so it gets downloaded again
        file.delete()
        Timber.d(
            error,
            "Failed to create comment lottie " + cacheName.take(80)
        )
        null
    }
}

/**
 * For example ("wave", 64, 3) gives "wave:64:3" and ("wave", 64, null) gives "wave:64:loop", so
 * the same sticker with a different repeat mode gets a different key and view tag.
 */
fun lottieCacheKey(cacheName: String, size: Int, repeatCount: Int?): String =
    cacheName + ":" + size + ":" + (repeatCount ?: "loop")

/**
 * Adds the file's length and modification time, so a file replaced under the same name produces a
 * new key.
 */
internal fun lottieFileCacheKey(cacheName: String, size: Int, repeatCount: Int?, file: File): String =
    lottieCacheKey(cacheName, size, repeatCount) + ":" + file.length() + ":" + file.lastModified()

/**
 * Clearing the tag makes the next update rebind, and it makes pending posted results for the old
 * tag get ignored.
 */
private fun clearLottieView(view: AXrLottieImageView) {
    view.stopAnimation()
    view.release()
    view.setImageDrawable(null)
    view.setTag(null)
}

/**
 * Stops any attached drawable and calls x0 on it before playAnimation; with no drawable, only
 * playAnimation runs.
 */
private fun restartLottie(view: AXrLottieImageView) {
    val lottieDrawable = view.getLottieDrawable()
    if (lottieDrawable != null) {
        lottieDrawable.stop()
        lottieDrawable.x0(0.0f, true)
    }
    view.playAnimation()
}

private fun bindLottieView(
    view: AXrLottieImageView,
    assetUrl: String,
    cacheName: String,
    size: Int,
    repeatCount: Int?,
    viewTag: String,
    onLoadFailed: () -> Unit
) {
    // The tag is set before any async load starts, because the posted callback compares against it
    // to drop stale results.
    view.setTag(viewTag)
    view.setScaleType(ImageView.ScaleType.FIT_CENTER)
    // Stickers with a finite repeat count replay on tap; looping stickers get no click handler and
    // are made non-clickable.
    if (repeatCount != null) {
        view.setOnClickListener {
            restartLottie(view)
        }
    } else {
        view.setOnClickListener(null)
        view.setClickable(false)
    }
    // A view that already holds a drawable is only restarted, not loaded again.
    if (view.getLottieDrawable() != null) {
        restartLottie(view)
        return
    }
    val cachedDrawable = loadLottieFromCache(view.getContext(), assetUrl, cacheName, size, repeatCount)
    if (cachedDrawable != null) {
        view.setLottieDrawable(cachedDrawable)
        restartLottie(view)
        return
    }
    // The callback runs its work on the view through post. A null file or a failed parse calls
    // onLoadFailed, which switches the composable to fallback text.
    CommentLottieCache.load(view.getContext(), cacheName, assetUrl) { file: File? ->
        view.post(Runnable {
            // Ignore results for a view that has been rebound or already loaded
            if (view.getTag() != viewTag || view.getLottieDrawable() != null) {
                return@Runnable
            }
            val fallbackDrawable = if (file != null) parseLottieFile(file, cacheName, size, repeatCount) else null
            if (fallbackDrawable != null) {
                view.setLottieDrawable(fallbackDrawable)
                restartLottie(view)
            } else {
                onLoadFailed()
            }
        })
    }
}

@Composable
internal fun AxLottieSticker(
    assetUrl: String,
    cacheName: String,
    size: Int,
    repeatCount: Int? = 3,
    fallbackText: String = "…",
    modifier: Modifier = Modifier
) {
    val viewTag = lottieCacheKey(cacheName, size, repeatCount)
    // The failure flag is remembered per asset, cache name, size and repeat count, so changing any
    // of them tries the load again.
    val loadFailed = remember(assetUrl, cacheName, size, repeatCount) { mutableStateOf(false) }
    if (loadFailed.value || !isTrustedLottieUrl(assetUrl)) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = fallbackText,
                color = AppColors.mutedText,
                textAlign = TextAlign.Center,
                style = AppTypography.body.copy(fontFamily = AppFontFamily)
            )
        }
        return
    }
    // The factory binds once, update rebinds only on a tag change, and onRelease stops and frees
    // the animation.
    AndroidView(
        factory = { context ->
            AXrLottieImageView(context).apply {
                bindLottieView(this, assetUrl, cacheName, size, repeatCount, viewTag) {
                    loadFailed.value = true
                }
            }
        },
        modifier = modifier,
        onRelease = { view -> clearLottieView(view) },
        update = { view ->
            // Rebind only when the view now shows a different sticker
            if (view.getTag() != viewTag) {
                clearLottieView(view)
                bindLottieView(view, assetUrl, cacheName, size, repeatCount, viewTag) {
                    loadFailed.value = true
                }
            }
        }
    )
}

@Composable
internal fun InlineEmojiFrame(
    assetUrl: String,
    cacheName: String,
    size: Int,
    fallback: String,
    frameIndex: Int,
    modifier: Modifier = Modifier
) {
    val context = androidx.compose.ui.platform.LocalContext.current
    // Starts from a synchronous cache lookup; the state is recreated whenever the asset inputs
    // change.
    val bitmap = remember(assetUrl, cacheName, size) {
        mutableStateOf(EmojiBitmapLoader.getCachedBitmap(context, cacheName, assetUrl, size))
    }
    val fadingOut = remember(assetUrl, cacheName, size) { mutableStateOf(false) }
    // Loads only when the cache lookup found nothing.
    LaunchedEffect(context, cacheName, assetUrl, size) {
        if (bitmap.value == null) {
            bitmap.value = EmojiBitmapLoader.loadBitmap(context, cacheName, assetUrl, size)
        }
    }
    val currentBitmap = bitmap.value
    // Restarts whenever the bitmap or frameIndex changes, resetting fadingOut so the static image
    // shows first. With frameIndex 2 the wait is 180 + 70 = 250 ms before AxLottieSticker takes
    // over with its default repeat count of 3.
    LaunchedEffect(currentBitmap, cacheName, assetUrl, size, frameIndex) {
        fadingOut.value = false
        if (currentBitmap != null && !currentBitmap.isRecycled) {
            // Staggered so neighbouring emoji switch to the animation one after another
            kotlinx.coroutines.delay(180L + frameIndex * 35L)
            fadingOut.value = true
        }
    }
    val currentBitmapValue = currentBitmap
    // A recycled bitmap is treated as missing and falls through to the text.
    if (currentBitmapValue != null && !currentBitmapValue.isRecycled) {
        if (fadingOut.value) {
            AxLottieSticker(
                assetUrl = assetUrl,
                cacheName = cacheName,
                size = size,
                fallbackText = fallback,
                modifier = modifier
            )
        } else {
            Image(
                bitmap = currentBitmapValue.asImageBitmap(),
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.Fit
            )
        }
    } else {
        // Shown while the bitmap is still loading or when the load returned null.
        Text(
            text = fallback,
            modifier = modifier,
            color = AppColors.subtleText,
            textAlign = TextAlign.Center,
            style = AppTypography.body.copy(fontFamily = AppFontFamily)
        )
    }
}
