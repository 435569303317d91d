/*
 * Resolves android.resource URIs whose path is a numeric resource id into image results. fetch
 * picks the Resources of the owning package, reads the resource's file path to get a MIME type,
 * then branches. XML resources are loaded as drawables, with vectors rasterized to a bitmap, and
 * other resources are streamed raw into a SourceResult. Factory only claims URIs with the
 * android.resource scheme.
 */
package app.resource

import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.TypedValue
import android.webkit.MimeTypeMap
import decode.DataSource
import decode.ImageSourceFactory
import decode.ResourceSourceParams
import loader.ImageLoader
import okio.buffer
import okio.source
import request.Options
import util.BitmapTransformer
import util.getDrawableCompat
import util.getMimeTypeFromUrl
import util.isVectorDrawable
import util.loadDrawable

class ResourceUriFetcher(
    private val uri: Uri,
    private val options: Options,
) : Fetcher {

    override suspend fun fetch(): ImageResult? {
        // Expected form: android.resource://[package]/[resId].
        val packageName = uri.authority?.takeIf { it.isNotBlank() } ?: throwInvalidUri(uri)
        val resourceId = uri.pathSegments.firstOrNull()?.toIntOrNull() ?: throwInvalidUri(uri)
        val context = options.context
        val resources: Resources = if (packageName == context.packageName) {
            context.resources
        } else {
            // Resources of another installed package; this throws NameNotFoundException if that
            // package is absent.
            context.packageManager.getResourcesForApplication(packageName)
        }

        // Determine the MIME type.
        val path = TypedValue().apply { resources.getValue(resourceId, this, true) }.string
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromUrl(path.substring(path.lastIndexOf('/')))

        if (mimeType == "text/xml") {
            // XML resources are inflated as drawables instead of being read as a raw stream.
            val drawable = if (packageName == context.packageName) {
                context.getDrawableCompat(resourceId)
            } else {
                loadDrawable(context, resources, resourceId)
            }
            // Vector drawables are drawn into a bitmap at the requested size, scale and config,
            // and isSampled marks that conversion; other drawables pass through unchanged.
            val isVector = drawable.isVectorDrawable()
            return DrawableResult(
                drawable = if (isVector) {
                    val bitmap = BitmapTransformer.transform(
                        drawable = drawable,
                        size = options.size,
                        scale = options.scale,
                        precision = options.precision,
                        preferredConfig = options.config,
                    )
                    BitmapDrawable(context.resources, bitmap)
                } else {
                    drawable
                },
                isSampled = isVector,
                dataSource = DataSource.DISK,
            )
        } else {
            // Open an InputStream for the raw resource.
            val typedValue = TypedValue()
            // openRawResource fills typedValue, whose density is then passed on in
            // ResourceSourceParams.
            val source = resources.openRawResource(resourceId, typedValue).source().buffer()
            return SourceResult(
                source = ImageSourceFactory.create(
                    source = source,
                    context = context,
                    params = ResourceSourceParams(packageName, resourceId, typedValue.density),
                ),
                mimeType = mimeType,
                dataSource = DataSource.DISK,
            )
        }
    }

    /**
     * Returning Nothing lets this call sit on the right side of the elvis checks in fetch.
     */
    fun throwInvalidUri(uri: Uri): Nothing {
        error("Invalid android.resource URI: $uri")
    }

    class Factory : Fetcher.Factory<Uri> {
        override fun create(data: Uri, options: Options, imageLoader: ImageLoader): Fetcher? {
            if (!isApplicable(data)) return null
            return ResourceUriFetcher(data, options)
        }

        private fun isApplicable(data: Uri): Boolean {
            // Only the scheme is checked here; a blank package or non-numeric id is rejected later
            // when fetch runs.
            return data.scheme == "android.resource"
        }
    }
}
