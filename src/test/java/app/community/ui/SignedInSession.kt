package app.community.ui

import android.content.Context
import app.session2.SessionManager
import com.mellemex.uturn.app.mobile.feature.profile.domain.ProfileApi
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.RegisterUserRequestModel
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.VerifyOtpRequestModel
import kotlinx.coroutines.runBlocking
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.backend.BackendServer

/** Signs in through the stand-in's SMS routes and stores the session as the app does. */
internal fun signIn(server: BackendServer, context: Context, phone: String = "09120000001"): SessionManager = runBlocking {
    val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/")
        .addConverterFactory(GsonConverterFactory.create()).build().create(ProfileApi::class.java)
    val sent = api.registerOrLoginUser("sig", RegisterUserRequestModel(phone, "key", "dev", "Pixel")).body()!!
    val signedIn = api.verifyOtp("sig", VerifyOtpRequestModel(sent.uid, server.issuedCode(phone)!!)).body()!!
    SessionManager(context).apply {
        saveToken(signedIn.token)
        saveUser(signedIn.data)
        setLoggedIn(true)
    }
}
