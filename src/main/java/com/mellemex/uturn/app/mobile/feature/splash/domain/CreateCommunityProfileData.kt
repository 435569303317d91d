/*
 * Result of profile creation, carrying only a nullable id from JSON.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateCommunityProfileData(
    @SerializedName("id") val id: String?,
)
