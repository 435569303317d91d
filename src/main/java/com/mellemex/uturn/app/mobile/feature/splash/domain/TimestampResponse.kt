/*
 * Gson model for a timestamp reply; unixTimestamp stays a raw JsonElement, so it keeps whatever
 * JSON form the server sent.
 */
package com.mellemex.uturn.app.mobile.feature.splash.domain

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName

@Keep
data class TimestampResponse(
    @SerializedName("unix_timestamp")
    val unixTimestamp: JsonElement?,
    @SerializedName("timestamp")
    val timestamp: String,
) {
    /**
     * Wraps a Long in a JsonPrimitive, so 1700000000L becomes a numeric JSON value without the
     * caller building one.
     */
    constructor(unixTimestamp: Long, timestamp: String) : this(
        unixTimestamp = JsonPrimitive(unixTimestamp),
        timestamp = timestamp,
    )
}
