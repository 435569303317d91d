/*
 * Declares a Retrofit endpoint that posts a purchase record to subscription/init, with its
 * signature sent in the request-signature header, and hands back the raw response body.
 */
package com.mellemex.uturn.app.bazaar.domain

import com.mellemex.uturn.app.bazaar.domain.models.UserPurchaseInfo
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface BazaarPurchaseApi {

    @POST("subscription/init")
    suspend fun sendPurchase(
        @Header("request-signature") signature: String,
        @Body purchaseEntity: UserPurchaseInfo,
    ): Response<ResponseBody>

}
