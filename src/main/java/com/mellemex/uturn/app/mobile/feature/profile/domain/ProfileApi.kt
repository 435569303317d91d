/*
 * Declares Retrofit suspend calls for phone-number authentication: request a code, then verify it,
 * once for sign-in and once for changing the phone number. Every call sends a request-signature
 * header, and the update pair also sends an Authorization token. Results are wrapped in Response,
 * so callers check the status and error body themselves.
 */
package com.mellemex.uturn.app.mobile.feature.profile.domain

import com.mellemex.uturn.app.mobile.feature.profile.domain.models.RegisterResponseModel
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.RegisterUserRequestModel
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UpdateUserRequestModel
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.UserAuthResponseModel
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.VerifyOtpRequestModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ProfileApi {
    /**
     * The leading slash resolves this path from the host root of the base URL, dropping any path
     * the base URL has.
     */
    @POST("/sms-auth")
    suspend fun registerOrLoginUser(
            @Header("request-signature") signature: String,
            @Body requestBody: RegisterUserRequestModel
    ) : Response<RegisterResponseModel>

    @POST("/sms-auth-verify")
    suspend fun verifyOtp(
            @Header("request-signature") signature: String,
            @Body requestBody: VerifyOtpRequestModel,
    ) : Response<UserAuthResponseModel>

    /**
     * With no leading slash, this path is appended to the base URL's own path.
     */
    @POST("update-phone/request")
    suspend fun updateUser(
        @Header("request-signature") signature: String,
        @Header("Authorization") token: String,
        @Body requestBody: UpdateUserRequestModel,
    ) : Response<RegisterResponseModel>

    @POST("update-phone/verify")
    suspend fun verifyUpdateOtp(
            @Header("request-signature") signature: String,
            @Header("Authorization") token: String,
            @Body requestBody: VerifyOtpRequestModel,
    ) : Response<UserAuthResponseModel>
}
