/*
 * Holds only an avatar's on-disk file name, which is null when the JSON lacks it.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class TicketDetailAvatar(
    @SerializedName("filename_disk") val filenameDisk: String?
)
