/*
 * Holds a success flag and a message; @Keep keeps the class intact under code shrinking.
 */
package com.mellemex.uturn.app.bazaar.domain.models

import androidx.annotation.Keep

@Keep
data class ApiResponseDataModel(
    val success: Boolean,
    val message: String,
)
