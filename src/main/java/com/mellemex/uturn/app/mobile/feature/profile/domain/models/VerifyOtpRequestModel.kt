/*
 * Pairs a user id with a one-time code for verification.
 */
package com.mellemex.uturn.app.mobile.feature.profile.domain.models

import androidx.annotation.Keep

@Keep
data class VerifyOtpRequestModel(
    val userId: String,
    val otp: String
)
