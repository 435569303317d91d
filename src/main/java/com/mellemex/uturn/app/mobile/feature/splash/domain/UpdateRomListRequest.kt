/*
 * Body for editing a RomList's name and description; both may be null but have no default, so each
 * must be passed.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateRomListRequest(
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
)
