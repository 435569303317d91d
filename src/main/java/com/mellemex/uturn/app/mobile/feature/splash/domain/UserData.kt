/*
 * Holds a user profile Gson reads from JSON; tags and avatar stay as raw JsonElement trees, so any
 * JSON shape is accepted and callers must inspect it.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

/**
 * Every property is nullable, and the two timestamp fields are strings, not numbers, so callers
 * must parse them and expect null for any missing key.
 */
@Keep
data class UserData(
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("tags") val tags: JsonElement? = null,
    @SerializedName("avatar") val avatar: JsonElement?,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("initiationTimestampMsec") val initiationTimestampMsec: String?,
    @SerializedName("validUntilTimestampMsec") val validUntilTimestampMsec: String?,
    @SerializedName("deviceSignature") val deviceSignature: String?,
    @SerializedName("bazaarAccountId") val bazaarAccountId: String?,
    @SerializedName("deviceName") val deviceName: String?,
    @SerializedName("username") val username: String?,
    @SerializedName("remainingJalali") val remainingJalali: String?,
    @SerializedName("integration_payload") val integrationPayload: String?,
    @SerializedName("user_group") val userGroup: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("created_date") val createdDate: String?
)
