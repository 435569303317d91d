/*
 * Checks Lottie JSON assets of the emojis and stickers collections at two points: the URL they
 * come from and the file holding them. buildAssetCachePath builds an encoded
 * collection/name/id.json URL. isTrustedLottieUrl accepts only https URLs whose path lies under a
 * trusted CDN base, with resolveTrustedPath and getEffectivePort doing the base match. For a file,
 * isValidLottieFile checks its size, scans bracket nesting with hasBalancedBrackets, parses it and
 * walks the tree with isSafeLottieJson. isJsonContentType screens a Content-Type header
 * separately.
 */
package app.comments

import app.endpoint.EndpointRegistry
import com.mellemex.uturn.lib.network.UturnEndpointId
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.URI
import java.nio.charset.StandardCharsets
import java.util.ArrayDeque
import java.util.concurrent.TimeUnit

object AssetValidation {
    /**
     * These are the only first path segments accepted, both when building a URL and when checking
     * one.
     */
    val allowedCollectionTypes = setOf("emojis", "stickers")
    /**
     * These are the bases of the comment media CDN endpoint, parsed once; an entry that fails URI
     * parsing is dropped.
     */
    val trustedBaseUris = EndpointRegistry.definitions()
        .getValue(UturnEndpointId.COMMUNITY_COMMENT_MEDIA_CDN)
        .bases
        .mapNotNull { runCatching { URI(it) }.getOrNull() }
    /**
     * Each entry is compared against the media type after its parameters are removed and it is
     * lowercased; see isJsonContentType.
     */
    val allowedJsonContentTypes = setOf(
        "application/json",
        "application/octet-stream",
        "application/x-json",
        "binary/octet-stream",
        "text/json",
        "text/plain"
    )
    /**
     * 14 days, that is 1,209,600,000 ms.
     */
    private val cacheTtlMillis = TimeUnit.DAYS.toMillis(14L)

    fun getCacheTtlMillis(): Long = cacheTtlMillis

    /**
     * Each UTF-8 byte outside the unreserved set (A–Z, a–z, 0–9, '-', '.', '_', '~') becomes %XX
     * in uppercase hex. For example, a space becomes %20 and 'é' (bytes C3 A9) becomes %C3%A9.
     */
    fun percentEncode(value: String): String {
        val builder = StringBuilder()
        for (byte in value.toByteArray(StandardCharsets.UTF_8)) {
            // Masking with 0xFF maps the signed byte into 0..255, so that ushr gives the high
            // nibble.
            val current = byte.toInt() and 0xFF
            if ((current in 65..90) || ((current in 97..122) || ((current in 48..57) || current == 45 || current == 46 || current == 95 || current == 126))) {
                builder.append(current.toChar())
                continue
            }
            builder.append('%')
            builder.append("0123456789ABCDEF"[current ushr 4])
            builder.append("0123456789ABCDEF"[byte.toInt() and 15])
        }
        return builder.toString()
    }

    /**
     * Returns null for an unknown collection type or for a segment that sanitizePathSegment
     * rejects. Otherwise each segment is encoded, so a '/' inside a name becomes %2F and not a new
     * path level. For example, (emojis, my pack, a1) gives mediaCdnUrl/emojis/my%20pack/a1.json.
     */
    fun buildAssetCachePath(collectionType: String, collectionName: String, assetId: String): String? {
        if (!allowedCollectionTypes.contains(collectionType)) {
            return null
        }
        val safeCollection = sanitizePathSegment(collectionName) ?: return null
        val safeId = sanitizePathSegment(assetId) ?: return null
        return "${mediaCdnUrl}/${percentEncode(collectionType)}/${percentEncode(safeCollection)}/${percentEncode(safeId)}.json"
    }

    /**
     * Only https is accepted, on the default port or 443, with no user info, query or fragment.
     * The path below a trusted base must then be exactly three segments, starting with an allowed
     * type and ending in .json.
     */
    fun isTrustedLottieUrl(url: String): Boolean {
        if (url.length !in 1..2048) {
            return false
        }
        val uri = runCatching { URI(url) }.getOrNull() ?: return false
        if (!uri.scheme.equals("https", ignoreCase = true)) {
            return false
        }
        val port = uri.port
        if (port != -1 && port != 443) {
            return false
        }
        if (uri.rawUserInfo != null || uri.rawQuery != null || uri.rawFragment != null) {
            return false
        }
        val relativePath = resolveTrustedPath(uri) ?: return false
        // Expected layout: <collectionType>/<collectionName>/<assetId>.json
        val segments = relativePath.split('/')
        // A doubled slash yields an empty segment and fails here, as does any path deeper or
        // shallower than three segments.
        if (segments.size != 3 || segments.any { it.isBlank() }) {
            return false
        }
        return allowedCollectionTypes.contains(segments.first()) && segments.last().endsWith(".json")
    }

    /**
     * The size is checked before reading so that large files are never loaded. The bytes are
     * checked again because the file can change between the two steps. Any exception from reading
     * or parsing becomes false.
     */
    fun isValidLottieFile(file: File): Boolean {
        if (!file.isFile || file.length() !in 1L..1048576L) {
            return false
        }
        return runCatching {
            val bytes = file.readBytes()
            if (bytes.size > 1048576) {
                return@runCatching false
            }
            val content = String(bytes, StandardCharsets.UTF_8)
            if (!hasBalancedBrackets(content)) {
                return@runCatching false
            }
            val parsed = JsonParser.parseString(content)
            // A top-level array or primitive is rejected even when it is well formed.
            parsed.isJsonObject && isSafeLottieJson(parsed.asJsonObject)
        }.getOrDefault(false)
    }

    fun isJsonContentType(contentType: String?): Boolean {
        // For example, "Application/JSON; charset=utf-8" reduces to "application/json" and returns
        // true; a null header returns false.
        return contentType?.substringBefore(';')?.trim()?.lowercase()?.let(allowedJsonContentTypes::contains) == true
    }

    // Cheap nesting check on the raw text before the JSON is parsed.
    fun hasBalancedBrackets(content: String): Boolean {
        var depth = 0
        var inString = false
        var escaped = false
        for (char in content) {
            // Inside a string, brackets are ignored and a backslash makes the next character
            // literal, so an escaped quote does not end the string.
            if (inString) {
                when {
                    escaped -> escaped = false
                    char == '\\' -> escaped = true
                    char == '"' -> inString = false
                }
                continue
            }
            when (char) {
                '"' -> inString = true
                '{', '[' -> {
                    // A depth above 64 fails at once; a closing bracket with nothing open drives
                    // the depth negative and also fails.
                    depth++
                    if (depth > 64) {
                        return false
                    }
                }
                '}', ']' -> {
                    depth--
                    if (depth < 0) {
                        return false
                    }
                }
            }
        }
        // An unterminated string or an unclosed bracket fails. Bracket kinds are counted together
        // and are not paired.
        return !inString && depth == 0
    }

    // Limits layer/asset counts, array sizes, total nodes and nesting depth.
    fun isSafeLottieJson(json: JsonObject): Boolean {
        json.get("layers")?.asJsonArrayOrNull()?.takeIf { it.size() > 256 }?.let { return false }
        json.get("assets")?.asJsonArrayOrNull()?.takeIf { it.size() > 256 }?.let { return false }
        // An explicit stack, used instead of recursion, keeps deep trees from overflowing the call
        // stack. Each entry carries its depth, with the root at 1.
        val stack = ArrayDeque<Pair<JsonElement, Int>>()
        stack.add(json to 1)
        var visitedNodes = 0
        while (stack.isNotEmpty()) {
            val (element, depth) = stack.removeLast()
            // Every element, including primitives and nulls, counts towards the 250,000-node
            // limit. Depth is capped at 64, as in hasBalancedBrackets.
            visitedNodes++
            if (visitedNodes > 250000 || depth > 64) {
                return false
            }
            if (element.isJsonArray) {
                val array = element.asJsonArray
                // An array over 5,000 items fails before any child is pushed. Objects have no
                // per-object limit beyond the node count.
                if (array.size() > 5000) {
                    return false
                }
                for (item in array) {
                    stack.add(item to depth + 1)
                }
                continue
            }
            if (element.isJsonObject) {
                for ((_, value) in element.asJsonObject.entrySet()) {
                    stack.add(value to depth + 1)
                }
            }
        }
        return true
    }

    /**
     * This avoids the exception asJsonArray throws on a non-array, so a non-array layers or assets
     * value skips the count check.
     */
    fun JsonElement.asJsonArrayOrNull(): JsonArray? {
        return if (isJsonArray) asJsonArray else null
    }

    /**
     * Bases are tried in order. The first one with the same scheme, host and effective port, whose
     * path equals the URI path or is a prefix ending at '/', decides the result. So base /media
     * matches /media/emojis but not /mediax, and /media/emojis/p/a.json yields emojis/p/a.json. A
     * matching base with nothing left returns null without trying later bases.
     */
    fun resolveTrustedPath(uri: URI): String? {
        for (root in trustedBaseUris) {
            if (!uri.scheme.equals(root.scheme, ignoreCase = true)) {
                continue
            }
            if (!uri.host.equals(root.host, ignoreCase = true)) {
                continue
            }
            if (uri.getEffectivePort() != root.getEffectivePort()) {
                continue
            }
            val rootPath = root.rawPath.orEmpty().trimEnd('/')
            val currentPath = uri.rawPath.orEmpty()
            if (rootPath.isNotEmpty() && currentPath != rootPath && !currentPath.startsWith("$rootPath/")) {
                continue
            }
            val relativePath = when {
                rootPath.isEmpty() -> currentPath
                currentPath == rootPath -> ""
                else -> currentPath.removePrefix(rootPath)
            }.trim('/')
            return relativePath.takeIf { it.isNotBlank() }
        }
        return null
    }

    /**
     * Fills in 443 for https and 80 for http when no port is given, so an https URI with no port
     * equals one with port 443. Any other scheme gives -1.
     */
    fun URI.getEffectivePort(): Int {
        if (port != -1) {
            return port
        }
        if (scheme.equals("https", ignoreCase = true)) {
            return 443
        }
        return if (scheme.equals("http", ignoreCase = true)) 80 else -1
    }

    /**
     * Returns the trimmed segment, or null if it is empty, longer than 160 characters or contains
     * a control character. All other characters are left for percentEncode.
     */
    fun sanitizePathSegment(raw: String): String? {
        val cleaned = raw.trim()
        if (cleaned.isEmpty() || cleaned.length > 160 || cleaned.any(Char::isISOControl)) {
            return null
        }
        return cleaned
    }
}
