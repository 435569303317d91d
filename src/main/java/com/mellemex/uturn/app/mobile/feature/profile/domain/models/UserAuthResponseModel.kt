/*
 * Models an authentication response parsed by Gson: a message, a token and a nested User record,
 * with each property bound to its JSON key by SerializedName. The companions supply guest
 * fallbacks, a shared guest token and a prebuilt guest User, so callers can act without a server
 * response.
 */
package com.mellemex.uturn.app.mobile.feature.profile.domain.models

import androidx.annotation.Keep
import app.launch.Util
import com.google.gson.annotations.SerializedName as JsonName
import com.google.gson.JsonElement

/**
 * Keep stops shrinking from renaming these members, which reflective JSON parsing needs to match
 * keys.
 */
@Keep
data class UserAuthResponseModel(
    @JsonName("message")
    val message: String,
    @JsonName("token")
    val token: String,
    @JsonName("data")
    val data: User
) {
    companion object{
        /**
         * Mutable and shared across all instances: it is set from Util.decodeD() when the
         * companion first loads, and any later assignment changes it for every reader.
         */
        var guestToken = Util.decodeD()
    }
    /**
     * Tags stay a raw JsonElement, so any JSON shape is accepted and is left for callers to read.
     * Since some parameters lack defaults, Gson cannot call a no-argument constructor: a missing
     * key leaves that field null whatever its declared type.
     */
    @Keep
    data class User(
        @JsonName("first_name")
        val firstName: String? = null,
        @JsonName("last_name")
        val lastName: String? = null,
        @JsonName("title")
        val title: String? = null,
        @JsonName("tags")
        val tags: JsonElement? = null,
        @JsonName("phone_number")
        val phoneNumber: String? = null,
        @JsonName("initiationTimestampMsec")
        val initiationTimestampMsec: String? = null,
        @JsonName("validUntilTimestampMsec")
        val validUntilTimestampMsec: String? = null,
        @JsonName("deviceSignature")
        val deviceSignature: String,
        @JsonName("bazaarAccountId")
        val bazaarAccountId: String? = null,
        @JsonName("deviceName")
        val deviceName: String,
        @JsonName("username")
        val username: String? = null,
        @JsonName("remainingJalali")
        val remainingJalali: String? = null,
        @JsonName("integration_payload")
        val integrationPayload: String,
        @JsonName("user_group")
        val userGroup: String,
        @JsonName("id")
        val id: String,
        @JsonName("created_date")
        val createdDate: String
    ){
        companion object{
            /**
             * A single shared instance: optional text fields are blank rather than null, tags is
             * null, and userGroup is "guest". Use copy() to vary it.
             */
            val guestUser = User(
                deviceSignature = "d300156fba2d7dc9",
                deviceName = "",
                id = "",
                firstName = "",
                userGroup = "guest",
                createdDate = "",
                tags = null,
                username = "",
                integrationPayload = "",
                remainingJalali = "",
                bazaarAccountId = "",
                phoneNumber = "",
                validUntilTimestampMsec = "",
                initiationTimestampMsec = "",
                lastName = "",
                title = ""
            )
        }

    }
}
