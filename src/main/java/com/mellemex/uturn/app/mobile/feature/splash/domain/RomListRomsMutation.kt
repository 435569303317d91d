/*
 * Mutation body whose "create" list holds the rom relations to add.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class RomListRomsMutation(
    @SerializedName("create") val create: List<RomListRelationCreate>
)
