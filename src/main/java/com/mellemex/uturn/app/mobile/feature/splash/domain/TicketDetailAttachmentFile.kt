/*
 * Holds a file record's id plus its on-disk and download file names, as Gson reads them.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Each field is nullable; any key missing from the JSON leaves that field null.
 */
@Keep
data class TicketDetailAttachmentFile(
    @SerializedName("id") val id: String?,
    @SerializedName("filename_disk") val filenameDisk: String?,
    @SerializedName("filename_download") val filenameDownload: String?
)
