package music

import android.content.Context
import app.endpoint.EndpointUrls2
import com.google.gson.JsonParser
import java.io.IOException
import java.util.concurrent.TimeUnit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/** Searches the music catalogue's Typesense collections (albums, tracks, ...). */
@Singleton
class MusicTypesenseClient @Inject constructor(@ApplicationContext context: Context) {
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    private val settingsProvider = EndpointUrls2(context.applicationContext)

    /** The number of documents in [collection]; no hits are fetched. */
    suspend fun countDocuments(collection: String): Int = withContext(Dispatchers.IO) {
        val url = settingsProvider.musicSearchUrl(collection).toHttpUrl().newBuilder()
            .addQueryParameter("q", "*")
            .addQueryParameter("per_page", "0")
            .build()
        httpClient.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            val body = response.body?.string()
            if (!response.isSuccessful || body == null) {
                throw IOException("Music search failed: HTTP ${response.code}")
            }
            JsonParser.parseString(body).asJsonObject.get("found")?.asInt ?: 0
        }
    }
}
