/*
 * Gson envelope whose nullable "data" holds a single rom list.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class RomListResponse(
    @SerializedName("data") val data: RomListData?
)
