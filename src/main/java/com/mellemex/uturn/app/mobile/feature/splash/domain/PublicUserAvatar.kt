/*
 * Public user avatar that holds only the nullable "filename_disk" value.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class PublicUserAvatar(
    @SerializedName("filename_disk") val filenameDisk: String?
)
