/*
 * Reports whether a URL responds successfully: a HEAD request first, then a one-byte ranged GET
 * only when HEAD throws or fails.
 */
package app.titletheme

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Request

private suspend fun urlExistsCheck(url: String): Boolean {
    val headRequest = Request.Builder()
        .url(url)
        .head()
        .build()
    val headResponse = runCatching {
        FirebasePerfOkHttpClient.execute(getProbeClient().newCall(headRequest))
    }.getOrNull()

    if (headResponse != null) {
        // use closes the response even on the early true return.
        headResponse.use { response ->
            if (response.isSuccessful) return true
        }
    }

    // Fall back to a one-byte ranged GET when HEAD did not succeed.
    val rangeRequest = Request.Builder()
        .url(url)
        .get()
        .header("Range", "bytes=0-0")
        .build()
    val rangeResponse = runCatching {
        FirebasePerfOkHttpClient.execute(getProbeClient().newCall(rangeRequest))
    }.getOrNull()
    // A thrown exception leaves null, which compares unequal to true.
    return rangeResponse?.use { response -> response.isSuccessful } == true
}
