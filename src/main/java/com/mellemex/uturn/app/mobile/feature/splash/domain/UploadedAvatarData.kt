/*
 * Holds an id plus disk and download file names read by Gson; a missing key leaves its property
 * null.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UploadedAvatarData(
    @SerializedName("id") val id: String?,
    @SerializedName("filename_disk") val filenameDisk: String?,
    @SerializedName("filename_download") val filenameDownload: String?
)
