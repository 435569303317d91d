/*
 * Body for setting a user's avatar by a non-null id sent under the "id" key.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateUserAvatarRequest(
    @SerializedName("id")
    val id: String,
)
