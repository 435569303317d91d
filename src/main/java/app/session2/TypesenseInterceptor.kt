package app.session2

import com.google.gson.JsonParser
import java.io.IOException
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.Interceptor

/**
 * Sends a fixed User-Agent header and checks that the response body is a
 * search envelope with a non-negative "found" count and a "hits" array;
 * otherwise the response is closed and an IOException is thrown.
 */
class TypesenseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.proceed(
            chain.request().newBuilder()
                .header("User-Agent", "com.squareup.okhttp3")
                .build()
        )
        // In this case the response is returned without checking its body.
        if (!request.isSuccessful) return request

        try {
            val body = request.body ?: throw IOException("Typesense returned no search body")
            // The body can be read only once, so the response is rebuilt from rawJson.
            val rawJson = body.string()
            val envelope = JsonParser.parseString(rawJson)
            if (
                !envelope.isJsonObject ||
                envelope.asJsonObject.get("found")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asBigDecimal?.intValueExact()?.let { it >= 0 } != true ||
                envelope.asJsonObject.get("hits")?.isJsonArray != true
            ) {
                throw IOException("Typesense returned an invalid search envelope")
            }
            return request.newBuilder()
                .body(rawJson.toResponseBody(body.contentType()))
                .build()
        } catch (error: Exception) {
            // Every failure closes the response before throwing.
            request.close()
            if (error is IOException) throw error
            // Non-IO failures, such as malformed JSON, are wrapped under the same message.
            throw IOException("Typesense returned an invalid search envelope", error)
        }
    }
}
