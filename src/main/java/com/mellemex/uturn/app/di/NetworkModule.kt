package com.mellemex.uturn.app.di

import android.content.Context
import app.endpoint.EndpointUrls2
import app.launch.ApolloErrorMapper
import app.launch.NetworkMonitor
import app.launch.RetrofitErrorHandler
import app.session.RomUrlResolver
import app.session2.SessionManager
import app.session3.SessionRevoker
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.network.okHttpClient
import com.google.gson.Gson
import com.mellemex.uturn.app.bazaar.domain.BazaarPurchaseApi
import com.mellemex.uturn.app.mobile.feature.profile.domain.ProfileApi
import com.mellemex.uturn.app.mobile.feature.splash.domain.ApiService
import com.mellemex.uturn.app.mobile.feature.splash.domain.BootApiService
import com.mellemex.uturn.app.mobile.feature.splash.domain.TimestampApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.InputStream
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * HTTP, Retrofit and Apollo clients of the app. Every base URL comes from [RomUrlResolver] or
 * [EndpointUrls2], which read the endpoint settings, so no host is fixed here.
 */
@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    /** Main client: sends the session's bearer (or guest) token and revokes the session on 401. */
    @Provides
    @Singleton
    fun okHttpClient(
        @ApplicationContext context: Context,
        sessionManager: SessionManager,
        sessionAuthority: SessionRevoker,
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(authInterceptor(sessionManager, sessionAuthority))
        .build()

    @Provides
    @Singleton
    @Named(BAZAAR_CLIENT)
    fun bazaarOkHttpClient(@ApplicationContext context: Context): OkHttpClient =
        OkHttpClient.Builder().build()

    @Provides
    @Singleton
    @BootMeClient
    fun bootMeClient(@ApplicationContext context: Context): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(BOOT_ME_FAILOVER_BUDGET.connectTimeoutSeconds.toLong(), TimeUnit.SECONDS)
        .writeTimeout(BOOT_ME_FAILOVER_BUDGET.writeTimeoutSeconds.toLong(), TimeUnit.SECONDS)
        .readTimeout(BOOT_ME_FAILOVER_BUDGET.readTimeoutSeconds.toLong(), TimeUnit.SECONDS)
        .callTimeout(BOOT_ME_FAILOVER_BUDGET.callTimeoutSeconds, TimeUnit.SECONDS)
        .build()

    @Provides
    @Singleton
    @TrustedTimeClient
    fun trustedTimeClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(TRUSTED_TIME_CONNECT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
        .readTimeout(TRUSTED_TIME_READ_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
        .callTimeout(TRUSTED_TIME_CALL_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
        .build()

    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    /** Plain Retrofit for callers that give full URLs; the base is never used for a request. */
    @Provides
    @Singleton
    fun retrofit(): Retrofit = Retrofit.Builder()
        .baseUrl("http://localhost/")
        .addConverterFactory(StreamingBodies)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Provides
    @Singleton
    fun provideApiService(gson: Gson, baseGen: RomUrlResolver, client: OkHttpClient): ApiService =
        retrofit(baseGen.getApiBase(), gson, client).create(ApiService::class.java)

    @Provides
    @Singleton
    fun provideBootApiService(
        gson: Gson,
        baseGen: RomUrlResolver,
        @BootMeClient client: OkHttpClient,
    ): BootApiService = retrofit(baseGen.getActiveEndpoint(), gson, client).create(BootApiService::class.java)

    @Provides
    @Singleton
    fun provideProfileApiRetrofit(gson: Gson, client: OkHttpClient, baseGen: RomUrlResolver): ProfileApi =
        retrofit(baseGen.getActiveEndpoint(), gson, client).create(ProfileApi::class.java)

    @Provides
    @Singleton
    fun provideBazaarPurchaseApi(
        gson: Gson,
        @Named(BAZAAR_CLIENT) client: OkHttpClient,
        baseGen: RomUrlResolver,
    ): BazaarPurchaseApi = retrofit(baseGen.getDefaultEndpoint(), gson, client).create(BazaarPurchaseApi::class.java)

    @Provides
    @Singleton
    fun provideTrustedTimeApiService(
        gson: Gson,
        endpointRegistry: EndpointUrls2,
        @TrustedTimeClient client: OkHttpClient,
    ): TimestampApiService =
        retrofit(endpointRegistry.trustedTimeApiUrl(), gson, client).create(TimestampApiService::class.java)

    /** Apollo client of the games, community and me operations. */
    @Provides
    @Singleton
    fun apolloNewClient(
        @ApplicationContext context: Context,
        sessionManager: SessionManager,
        sessionAuthority: SessionRevoker,
        baseGen: RomUrlResolver,
    ): ApolloClient = ApolloClient.Builder()
        .serverUrl(baseGen.getApiBase())
        .okHttpClient(okHttpClient(context, sessionManager, sessionAuthority))
        .build()

    /** Apollo client of the boot screen: short timeouts, so a dead host fails over quickly. */
    @Provides
    @Singleton
    @BootApolloClient
    fun bootApolloClient(
        @ApplicationContext context: Context,
        sessionManager: SessionManager,
        baseGen: RomUrlResolver,
    ): ApolloClient = ApolloClient.Builder()
        .serverUrl(baseGen.getApiBase())
        .okHttpClient(
            OkHttpClient.Builder()
                .connectTimeout(BOOT_GAMES_FAILOVER_BUDGET.connectTimeoutSeconds.toLong(), TimeUnit.SECONDS)
                .writeTimeout(BOOT_GAMES_FAILOVER_BUDGET.writeTimeoutSeconds.toLong(), TimeUnit.SECONDS)
                .readTimeout(BOOT_GAMES_FAILOVER_BUDGET.readTimeoutSeconds.toLong(), TimeUnit.SECONDS)
                .callTimeout(BOOT_GAMES_FAILOVER_BUDGET.callTimeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    chain.proceed(
                        chain.request().newBuilder()
                            .header("Authorization", sessionManager.getAuthHeader())
                            .build(),
                    )
                }
                .build(),
        )
        .build()

    @Provides
    @Singleton
    fun provideApolloErrorHandler(@ApplicationContext context: Context): ApolloErrorMapper =
        ApolloErrorMapper(context)

    @Provides
    @Singleton
    fun provideRetrofitErrorHandler(@ApplicationContext context: Context): RetrofitErrorHandler =
        RetrofitErrorHandler(context)

    @Provides
    @Singleton
    fun provideNetworkObserver(@ApplicationContext context: Context): NetworkMonitor =
        NetworkMonitor(context)

    private fun authInterceptor(sessionManager: SessionManager, sessionAuthority: SessionRevoker) =
        Interceptor { chain ->
            val response = chain.proceed(
                chain.request().newBuilder()
                    .header("Authorization", sessionManager.getAuthHeader())
                    .build(),
            )
            // A signed-in session the server no longer accepts is revoked, which sends the user
            // to sign-in again.
            if (response.code == 401 && sessionManager.isAuthenticated()) {
                sessionAuthority.revoke()
            }
            response
        }

    private fun retrofit(baseUrl: String, gson: Gson, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    private companion object {
        const val BAZAAR_CLIENT = "bazaar"
    }

    /** Hands raw bodies to the downloads that read them as an InputStream (cores, BIOS, runtimes). */
    private object StreamingBodies : Converter.Factory() {
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
            if (type == InputStream::class.java) Converter<ResponseBody, InputStream> { it.byteStream() } else null
    }
}
