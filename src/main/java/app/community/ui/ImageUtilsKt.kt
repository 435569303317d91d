/*
 * Turns content URIs into bitmaps and JPEG bytes for ticket attachments and avatar crops, running
 * the heavy work on a dispatcher the caller passes in. A URI is first copied to a temp cache file
 * under a running byte cap. The file's bounds are read, it is decoded with a sample size, turned
 * upright per its EXIF orientation and scaled to fit, then the file is deleted. The suspend entry
 * points wrap failures in Result but rethrow CancellationException. If cancellation lands after
 * the work finished, they recycle the bitmap nobody will receive, and errorMessageOf shows only
 * whitelisted messages.
 */
package app.community.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Whitelist for errorMessageOf. Each entry matches a message thrown in this file, so changing the
 * text at a throw site without changing it here makes that error fall back to the generic message.
 */
private val knownErrorMessages = setOf(
    "فقط تصاویر JPG و PNG پشتیبانی می‌شوند.",
    "فایل انتخاب‌شده تصویر نیست.",
    "تصویر انتخاب‌شده دیگر در دسترس نیست.",
    "محدوده برش تصویر معتبر نیست.",
    "بزرگ‌نمایی تصویر معتبر نیست.",
    "موقعیت تصویر معتبر نیست.",
    "حجم تصویر پروفایل باید کمتر از ۱ مگابایت باشد.",
    "فضای موقت برای خواندن تصویر در دسترس نیست.",
    "حجم فایل تصویر بیش از حد بزرگ است.",
    "برنامه به فایل تصویر دسترسی ندارد.",
    "فایل تصویر خالی است.",
    "فرمت تصویر پشتیبانی نمی‌شود یا فایل خراب است.",
    "ابعاد تصویر بیش از حد بزرگ است.",
    "فشرده‌سازی تصویر انجام نشد.",
    "حجم هر تصویر باید کمتر از ۱ مگابایت باشد."
)
/**
 * The source is copied to a file because decodeScaledFile reads it several times: bounds, EXIF and
 * the full decode. The caller owns the returned file and must delete it. On any failure the
 * partial file is deleted here before the error is rethrown.
 */
internal fun copyUriToTempFile(context: Context, uri: Uri): File {
    val root = File(context.cacheDir, "community_image_input").apply {
        // An existing directory passes the isDirectory check. Only a failed mkdirs on a missing
        // directory throws.
        if (!isDirectory && !mkdirs()) error("فضای موقت برای خواندن تصویر در دسترس نیست.")
    }
    // A unique temp name keeps concurrent picks from overwriting each other's copy.
    val file = File.createTempFile("selected_", ".image", root)
    try {
        val input = context.contentResolver.openInputStream(uri)
            ?: throw IllegalStateException("برنامه به فایل تصویر دسترسی ندارد.")
        var total = 0L
        input.use { stream ->
            file.outputStream().buffered().use { output ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                while (true) {
                    val read = stream.read(buffer)
                    if (read < 0) break
                    // A zero-length read adds nothing, so the loop simply reads again.
                    if (read == 0) continue
                    total += read.toLong()
                    // The running total is checked before the chunk is written, so an oversized
                    // source is abandoned mid-stream and the chunk that crosses the limit never
                    // reaches disk.
                    require(ImageSizing.isWithinByteLimit(total)) {
                        "حجم فایل تصویر بیش از حد بزرگ است."
                    }
                    output.write(buffer, 0, read)
                }
            }
        }
        // A provider that opens but yields no bytes is rejected here instead of failing later as a
        // decode error.
        require(file.length() > 0L) { "فایل تصویر خالی است." }
        return file
    } catch (error: Throwable) {
        file.delete()
        throw error
    }
}
/**
 * Decodes in two passes, bounds only and then a sampled full decode, so a large source is never
 * loaded at full size. Returns a caller-owned bitmap sized by ImageSizing.fit in display
 * orientation.
 */
internal fun decodeScaledFile(file: File, maxWidth: Int, maxHeight: Int): Bitmap {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    // With inJustDecodeBounds this fills only outWidth and outHeight, which stay non-positive when
    // the file is not a decodable image.
    BitmapFactory.decodeFile(file.absolutePath, bounds)
    require(bounds.outWidth > 0 && bounds.outHeight > 0) {
        "فرمت تصویر پشتیبانی نمی‌شود یا فایل خراب است."
    }
    require(ImageSizing.isWithinLimit(bounds.outWidth, bounds.outHeight)) {
        "ابعاد تصویر بیش از حد بزرگ است."
    }
    // Any failure reading EXIF is treated as normal orientation, so a bad tag never blocks the
    // decode.
    val orientation = runCatching { FileInputStream(file).use { ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) } }
        .getOrDefault(ExifInterface.ORIENTATION_NORMAL)
    // These four orientations swap the axes. A file stored as 4000x3000 with ROTATE_90 displays as
    // 3000x4000.
    val oriented = orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
        orientation == ExifInterface.ORIENTATION_ROTATE_270 ||
        orientation == ExifInterface.ORIENTATION_TRANSPOSE ||
        orientation == ExifInterface.ORIENTATION_TRANSVERSE
    // The fit is computed on the displayed axes and mapped back onto stored axes below, because
    // inSampleSize acts on stored pixels.
    val target = ImageSizing.fit(
        if (oriented) bounds.outHeight else bounds.outWidth,
        if (oriented) bounds.outWidth else bounds.outHeight,
        maxWidth,
        maxHeight
    )
    val requiredWidth = if (oriented) target.height else target.width
    val requiredHeight = if (oriented) target.width else target.height
    val options = BitmapFactory.Options().apply {
        // Sampling only shrinks by a coarse step. The exact size comes from the second fit and
        // createScaledBitmap below.
        inSampleSize = ImageSizing.sampleSize(
            bounds.outWidth,
            bounds.outHeight,
            requiredWidth,
            requiredHeight
        )
        inPreferredConfig = Bitmap.Config.ARGB_8888
    }
    val sampled = BitmapFactory.decodeFile(file.absolutePath, options)
        ?: throw IllegalStateException("فرمت تصویر پشتیبانی نمی‌شود یا فایل خراب است.")
    // On success applyExifOrientation recycles its input itself, so sampled is recycled here only
    // when it throws.
    val orientedBitmap = try {
        applyExifOrientation(sampled, orientation)
    } catch (error: Throwable) {
        sampled.recycle()
        throw error
    }
    // The fit is recomputed on the real post-sample size, because sampling rarely lands exactly on
    // the first target.
    val finalTarget = ImageSizing.fit(
        orientedBitmap.width,
        orientedBitmap.height,
        maxWidth,
        maxHeight
    )
    // If no scaling is needed, the oriented bitmap itself is returned without making a copy.
    if (finalTarget.width == orientedBitmap.width && finalTarget.height == orientedBitmap.height) {
        return orientedBitmap
    }
    return try {
        Bitmap.createScaledBitmap(orientedBitmap, finalTarget.width, finalTarget.height, true)
            .also { orientedBitmap.recycle() }
    } catch (error: Throwable) {
        orientedBitmap.recycle()
        throw error
    }
}

/**
 * Unknown, normal and undefined orientations return the input untouched. Every other case returns
 * a transformed copy and recycles the input. TRANSPOSE is a 90° rotation followed by a horizontal
 * mirror, and TRANSVERSE is a 270° rotation followed by the same mirror.
 */
private fun applyExifOrientation(bitmap: Bitmap, orientation: Int): Bitmap {
    val matrix = Matrix()
    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(270f)
        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
        ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setScale(1f, -1f)
        ExifInterface.ORIENTATION_TRANSPOSE -> {
            matrix.setRotate(90f)
            matrix.postScale(-1f, 1f)
        }
        ExifInterface.ORIENTATION_TRANSVERSE -> {
            matrix.setRotate(270f)
            matrix.postScale(-1f, 1f)
        }
        else -> return bitmap
    }
    // createBitmap can hand back the same instance, so the input is recycled only when a distinct
    // copy was made.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        .also { if (it !== bitmap) bitmap.recycle() }
}

/**
 * Each quality level re-encodes the full bitmap. If even quality 40 exceeds 1,000,000 bytes, it
 * throws instead of returning oversized data.
 */
private fun compressUnderLimit(bitmap: Bitmap): ByteArray {
    // Lower the JPEG quality step by step until the result fits in 1 MB.
    for (quality in listOf(70, 60, 50, 40)) {
        val bytes = ByteArrayOutputStream().use { output ->
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)) {
                error("فشرده‌سازی تصویر انجام نشد.")
            }
            output.toByteArray()
        }
        if (bytes.size <= 1_000_000) return bytes
    }
    error("حجم هر تصویر باید کمتر از ۱ مگابایت باشد.")
}

/**
 * Takes ownership of the preview bitmap and recycles it even if building the draft throws, so the
 * PreparedTicketImage must not be displayed afterwards. The localId comes from System.nanoTime.
 */
fun PreparedTicketImage.buildImageItem(uri: Uri): TicketAttachmentDraft {
    return try {
        TicketAttachmentDraft(localId = System.nanoTime().toString(), previewUri = uri, bytes = bytes)
    } finally {
        previewBitmap.recycle()
    }
}

/**
 * Reproduces the on-screen crop. The source is fitted into the square canvas, zoomed by scale and
 * shifted by the offsets, and the centred frame square is mapped to a 500x500 output. Example:
 * canvas 1000, frame 800, source 2000x1000, scale 1 gives baseScale 0.5, displayLeft 0, displayTop
 * 250 and frameLeft 100. With outputScale 0.625, the matrix scales by 0.3125 and translates by
 * (-62.5, 93.75).
 */
fun renderSquareThumbnail(request: AvatarCropRequest): Bitmap {
    val target = 500
    val output = Bitmap.createBitmap(target, target, Bitmap.Config.ARGB_8888)
    try {
        val canvas = Canvas(output)
        // The floor of 1 keeps the divisions below finite. cropAndEncode already rejects
        // non-positive sizes before calling this.
        val canvasSize = request.cropCanvasSizePx.coerceAtLeast(1f)
        val frameSize = request.cropFrameSizePx.coerceAtLeast(1f)
        val baseScale = minOf(
            canvasSize / request.source.width.coerceAtLeast(1),
            canvasSize / request.source.height.coerceAtLeast(1)
        ) * request.scale
        val displayLeft = (canvasSize - request.source.width * baseScale) / 2f + request.offsetX
        val displayTop = (canvasSize - request.source.height * baseScale) / 2f + request.offsetY
        val frameLeft = (canvasSize - frameSize) / 2f
        val frameTop = frameLeft
        val outputScale = target / frameSize
        val matrix = Matrix().apply {
            postScale(baseScale * outputScale, baseScale * outputScale)
            postTranslate((displayLeft - frameLeft) * outputScale, (displayTop - frameTop) * outputScale)
        }
        canvas.drawColor(android.graphics.Color.TRANSPARENT)
        canvas.drawBitmap(request.source, matrix, null)
        return output
    } catch (error: Throwable) {
        // On success the caller owns output. On failure it is recycled here so the 500x500 buffer
        // is not leaked.
        output.recycle()
        throw error
    }
}

suspend fun loadBitmapFromUri(
    context: Context,
    uri: Uri,
    ioDispatcher: CoroutineDispatcher
): Result<Bitmap> {
    var loadedBitmap: Bitmap? = null
    try {
        return withContext(ioDispatcher) {
            val result: Result<Bitmap> = try {
                val mimeType = context.contentResolver.getType(uri).orEmpty().lowercase()
                require(mimeType.isEmpty() || mimeType.startsWith("image/")) { "فایل انتخاب‌شده تصویر نیست." }
                Result.success(decodeUriToBitmap(context, uri, 1_600, 1_600))
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                Result.failure(error)
            }
            // The bitmap is recorded before leaving withContext, because withContext can still
            // throw CancellationException after its block has finished.
            loadedBitmap = result.getOrNull()
            result
        }
    } catch (error: CancellationException) {
        // The caller was cancelled after decoding; nobody will receive the bitmap.
        loadedBitmap?.recycle()
        throw error
    }
}

/**
 * The caller keeps ownership of the source and owns the returned bitmap. createBitmap may return
 * the source itself, for example at 0 degrees.
 */
suspend fun rotateBitmapAsync(
    bitmap: Bitmap,
    degrees: Float,
    ioDispatcher: CoroutineDispatcher
): Result<Bitmap> {
    var rotatedBitmap: Bitmap? = null
    try {
        return withContext(ioDispatcher) {
            val result: Result<Bitmap> = try {
                val matrix = android.graphics.Matrix().apply { postRotate(degrees) }
                Result.success(
                    android.graphics.Bitmap.createBitmap(
                        bitmap,
                        0,
                        0,
                        bitmap.width,
                        bitmap.height,
                        matrix,
                        true
                    )
                )
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                Result.failure(error)
            }
            rotatedBitmap = result.getOrNull()
            result
        }
    } catch (error: CancellationException) {
        // Only free the rotated copy, never the caller's source bitmap.
        if (rotatedBitmap !== bitmap) rotatedBitmap?.recycle()
        throw error
    }
}

/**
 * Unlike loadBitmapFromUri, a missing MIME type fails here, since only the three listed types
 * pass. The upload bytes are encoded before the preview is made, because scaling the preview
 * recycles original.
 */
suspend fun loadImageForUpload(
    context: Context,
    uri: Uri,
    ioDispatcher: CoroutineDispatcher
): Result<PreparedTicketImage> {
    var prepared: PreparedTicketImage? = null
    try {
        return withContext(ioDispatcher) {
            val result: Result<PreparedTicketImage> = try {
                val mimeType = context.contentResolver.getType(uri).orEmpty().lowercase()
                require(mimeType in setOf("image/jpeg", "image/jpg", "image/png")) {
                    "فقط تصاویر JPG و PNG پشتیبانی می‌شوند."
                }
                val original = decodeUriToBitmap(context, uri, 1_080, 1_920)
                val image = try {
                    val bytes = compressUnderLimit(original)
                    val previewTarget = ImageSizing.fit(original.width, original.height, 160, 160)
                    // When original already fits within 160x160, it becomes the preview itself and
                    // is not recycled.
                    val preview = if (previewTarget.width != original.width || previewTarget.height != original.height) {
                        Bitmap.createScaledBitmap(original, previewTarget.width, previewTarget.height, true)
                            .also { original.recycle() }
                    } else {
                        original
                    }
                    PreparedTicketImage(previewBitmap = preview, bytes = bytes)
                } catch (error: Throwable) {
                    original.recycle()
                    throw error
                }
                Result.success(image)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                Result.failure(error)
            }
            prepared = result.getOrNull()
            result
        }
    } catch (error: CancellationException) {
        // The caller was cancelled after preparing the image; free its preview.
        prepared?.previewBitmap?.recycle()
        throw error
    }
}

/**
 * The source bitmap is only read here, never recycled. The avatar is encoded once at quality 88
 * with no stepping down, and the call fails if the result exceeds 1,000,000 bytes.
 */
suspend fun cropAndEncode(
    request: AvatarCropRequest,
    ioDispatcher: CoroutineDispatcher
): Result<CroppedAvatar> = withContext(ioDispatcher) {
    try {
        // Drawing a recycled bitmap throws, so this is checked before any rendering.
        require(!request.source.isRecycled) { "تصویر انتخاب‌شده دیگر در دسترس نیست." }
        require(request.cropCanvasSizePx > 0 && request.cropFrameSizePx > 0) {
            "محدوده برش تصویر معتبر نیست."
        }
        require(request.scale.isFinite() && request.scale > 0f) { "بزرگ‌نمایی تصویر معتبر نیست." }
        require(request.offsetX.isFinite() && request.offsetY.isFinite()) { "موقعیت تصویر معتبر نیست." }

        val thumbnail = renderSquareThumbnail(request)
        val bytes = try {
            ByteArrayOutputStream().use { output ->
                check(thumbnail.compress(Bitmap.CompressFormat.JPEG, 88, output)) {
                    "فشرده‌سازی تصویر انجام نشد."
                }
                output.toByteArray()
            }
        } finally {
            // The thumbnail is recycled whether compression succeeds or throws, since only its
            // bytes are kept.
            thumbnail.recycle()
        }
        require(bytes.size <= 1_000_000) {
            "حجم تصویر پروفایل باید کمتر از ۱ مگابایت باشد."
        }
        Result.success(CroppedAvatar(bytes))
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        Result.failure(error)
    }
}

fun errorMessageOf(error: Throwable): String {
    // Rethrowing lets callers use this inside a generic catch without swallowing cancellation. Any
    // message not in the whitelist, or a null message, yields the generic fallback.
    if (error is CancellationException) throw error
    return error.message?.takeIf { it in knownErrorMessages } ?: "تصویر قابل استفاده نیست."
}

/**
 * The temp copy is deleted in finally, after decoding either succeeds or fails.
 */
private fun decodeUriToBitmap(
    context: Context,
    uri: Uri,
    maxWidth: Int,
    maxHeight: Int
): Bitmap {
    val input = copyUriToTempFile(context, uri)
    try {
        return decodeScaledFile(input, maxWidth, maxHeight)
    } finally {
        input.delete()
    }
}
