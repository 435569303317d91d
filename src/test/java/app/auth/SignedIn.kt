package app.auth

import app.session2.SessionManager
import com.mellemex.uturn.app.ProgramDevice
import com.mellemex.uturn.app.mobile.feature.profile.domain.ProfileApi
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.RegisterUserRequestModel
import com.mellemex.uturn.app.mobile.feature.profile.domain.models.VerifyOtpRequestModel
import kotlinx.coroutines.runBlocking
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Signs [phone]'s account in on the backend stand-in and stores the session as the code step does (AuthViewModel.verifyOtp). */
fun SessionManager.signInOnBackend(phone: String = "09120000001") = runBlocking {
    val server = ProgramDevice.server!!
    val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/")
        .addConverterFactory(GsonConverterFactory.create()).build().create(ProfileApi::class.java)
    val sent = api.registerOrLoginUser("sig", RegisterUserRequestModel(phone, "key", "dev", "Pixel")).body()!!
    val signedIn = api.verifyOtp("sig", VerifyOtpRequestModel(sent.uid, server.issuedCode(phone)!!)).body()!!
    saveUser(signedIn.data)
    saveToken(signedIn.token)
    saveUserGroup(signedIn.data.userGroup)
    setLoggedIn(true)
}
