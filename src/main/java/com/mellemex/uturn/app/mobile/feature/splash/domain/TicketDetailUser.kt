/*
 * Gson model for a user attached to ticket details; every field is nullable, so a missing JSON key
 * yields null instead of failing.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TicketDetailUser(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("user_group")
    val userGroup: String?,
    @SerializedName("avatar")
    val avatar: TicketDetailAvatar?,
)
