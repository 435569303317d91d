/*
 * Gson mapping of a body with a message, a uid and a wait time read from the snake_case wait_time
 * key.
 */
package com.mellemex.uturn.app.mobile.feature.profile.domain.models

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class RegisterErorrModel (
        @SerializedName("message") val message: String,
        @SerializedName("uid") val uid: String,
        @SerializedName("wait_time") val waitTime: Int,
)
