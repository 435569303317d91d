/*
 * Wraps the UserData object found under the response's top-level data key.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserDataResponse(
    @SerializedName("data") val data: UserData
)
