package savesync

import android.content.Context
import app.endpoint.EndpointRegistry
import app.storage3.StorageManager2
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.mellemex.uturn.lib.network.UturnEndpointId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import preferences.SharedPreferencesProvider
import java.io.File
import java.io.IOException
import java.net.URLEncoder

/**
 * Syncs the save files of the saves folder with the account's save store on the me API: each
 * local save the store lacks or holds in another size is uploaded, each stored save missing here
 * is downloaded.
 */
class SaveSyncManagerImpl(
    private val context: Context,
    private val directoriesManager: StorageManager2,
) : SaveSyncManager {

    private val httpClient = OkHttpClient()
    private val prefs = SharedPreferencesProvider.getPreferences(context.applicationContext)

    override fun isSaveSyncSupported(): Boolean = true

    override fun isSaveSyncEnabled(): Boolean = prefs.getBoolean(KEY_ENABLED, false)

    override fun canSync(): Boolean = directoriesManager.savesDir.let { it.isDirectory || it.mkdirs() }

    override suspend fun sync(): Boolean = withContext(Dispatchers.IO) {
        val savesDir = directoriesManager.savesDir
        val endpoint = EndpointRegistry(context).getEndpoint(UturnEndpointId.ME_API)
        val listRequest = Request.Builder().url(endpoint.resolveFirst("/saves")).get().build()
        val remote = httpClient.newCall(listRequest).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Save list failed: ${response.code}")
            Gson().fromJson(response.body!!.string(), JsonArray::class.java)
                .associate { it.asJsonObject["name"].asString to it.asJsonObject["size"].asLong }
        }
        val local = savesDir.listFiles { file -> file.isFile }.orEmpty()
        for (file in local) {
            if (remote[file.name] == file.length()) continue
            val put = Request.Builder()
                .url(endpoint.resolveFirst("/saves/${encode(file.name)}"))
                .put(file.asRequestBody("application/octet-stream".toMediaType()))
                .build()
            httpClient.newCall(put).execute().use { if (!it.isSuccessful) return@withContext false }
        }
        for (name in remote.keys - local.map { it.name }.toSet()) {
            if (File(savesDir, name).canonicalFile.parentFile != savesDir.canonicalFile) continue
            val get = Request.Builder().url(endpoint.resolveFirst("/saves/${encode(name)}")).get().build()
            httpClient.newCall(get).execute().use { response ->
                if (!response.isSuccessful) return@withContext false
                File(savesDir, name).writeBytes(response.body!!.bytes())
            }
        }
        true
    }

    private fun encode(name: String): String = URLEncoder.encode(name, "UTF-8").replace("+", "%20")

    companion object {
        /** Preference that switches cloud save sync on. */
        const val KEY_ENABLED = "save_sync_enabled"
    }
}
