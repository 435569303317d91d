/*
 * Public user profile that Gson fills from snake_case keys. Every field is nullable, so callers
 * must handle a missing title, username, avatar, date or group.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class PublicUserData(
    @SerializedName("title") val title: String?,
    @SerializedName("username") val username: String?,
    @SerializedName("avatar") val avatar: PublicUserAvatar?,
    @SerializedName("created_date") val createdDate: String?,
    @SerializedName("user_group") val userGroup: String?
)
