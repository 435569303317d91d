/*
 * Gson model of an upload reply; data stays null when the JSON lacks it.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class AvatarUploadResponse(
    @SerializedName("data") val data: UploadedAvatarData?
)
