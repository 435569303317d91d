/*
 * Pairs a Bitmap for on-screen preview with the image's raw bytes.
 */
package app.community.ui

import android.graphics.Bitmap

data class PreparedTicketImage(
    val previewBitmap: Bitmap,
    val bytes: ByteArray,
)
