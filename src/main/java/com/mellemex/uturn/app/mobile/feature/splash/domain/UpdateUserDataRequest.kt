/*
 * Request body that Gson writes to change a user's first name, last name, title and, optionally,
 * avatar under snake_case keys.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateUserDataRequest(
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("avatar") val avatar: UpdateUserAvatarRequest? = null,
)
