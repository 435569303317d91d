/*
 * Request object that names a target rom list by its non-null id.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class RomListTargetRequest(
    @SerializedName("id") val id: String
)
