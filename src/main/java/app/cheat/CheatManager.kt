/*
 * Keeps per-game cheat and favorites files in a shared documents folder, downloads cheat files
 * from candidate URLs, and checks whether a remote cheat file exists. A game's file name, or its
 * title, becomes a sanitized base name that both the .cht and .fav paths use, so reads and writes
 * agree on locations. The single object shares one OkHttpClient and a concurrent cache of
 * availability answers across callers. Network calls use the blocking execute, so callers must
 * stay off the main thread.
 */
package app.cheat

import android.content.Context
import android.os.Environment
import app.endpoint.EndpointUrls2
import app.model.Game
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import okhttp3.Request

object CheatManager {
    private val client = OkHttpClient()
    /**
     * Keys look like "system/romKey". Only definite true or false answers are stored, so an
     * inconclusive check is retried on the next call, and nothing here ever removes an entry.
     */
    private val cache = ConcurrentHashMap<String, Boolean>()

    fun hasCheatFile(game: Game): Boolean = getCheatFile(game).exists()

    fun downloadCheats(context: Context, game: Game): Boolean {
        // Any existing local file counts as success with no request, so this method never
        // refreshes a file that is already there.
        if (hasCheatFile(game)) return true
        val baseName = gameBaseName(game)
        if (baseName.isBlank()) return false
        // An empty systemId falls back to platform, and the download gives up if both are blank.
        val systemId = game.systemId.ifBlank { game.platform }
        if (systemId.isBlank()) return false
        val urls = EndpointUrls2(context).cheatFile(systemId, baseName)
        if (urls.isEmpty()) return false
        // URLs are tried in order and the first one that writes a file wins. Exceptions, non-2xx
        // replies and blank bodies all move on to the next URL.
        for (url in urls) {
            val ok = runCatching {
                val request = Request.Builder()
                    .url(url)
                    .get()
                    .build()
                FirebasePerfOkHttpClient.execute(client.newCall(request)).use { response ->
                    if (!response.isSuccessful) return@use false
                    val body = response.body?.string().orEmpty()
                    if (body.isBlank()) return@use false
                    val dir = getCheatsDir()
                    if (!dir.exists()) dir.mkdirs()
                    // A failed write throws inside runCatching and counts as a miss for this URL.
                    getCheatFile(game).writeText(body)
                    true
                }
            }.getOrNull() ?: false
            if (ok) return true
        }
        return false
    }

    fun getCheatsDir(): File =
        Environment.getExternalStoragePublicDirectory(
            "${Environment.DIRECTORY_DOCUMENTS}/DoorBargardoonStorage/cht"
        )

    fun getCheatFile(game: Game): File {
        val baseName = sanitizeFileName(gameBaseName(game))
        return File(getCheatsDir(), "$baseName.cht")
    }

    fun getFavoritesFile(game: Game): File {
        val baseName = sanitizeFileName(gameBaseName(game))
        return File(getCheatsDir(), "$baseName.fav")
    }

    fun gameBaseName(game: Game): String {
        val fileName = game.fileName.ifBlank { game.title }
        // "Super Game.v2.sfc" becomes "Super Game.v2". A name with no dot is kept whole, because
        // the fallback argument is the name itself.
        return fileName.substringBeforeLast('.', fileName)
    }

    /**
     * Returns true if a file was found, false if it is known to be absent, and null when nothing
     * said "not found" and at least one check failed.
     */
    fun checkCheatAvailable(context: Context, systemId: String, romKey: String): Boolean? {
        val normalizedSystemId = systemId.trim().lowercase()
        val cleanRomKey = romKey.trim()
        if (normalizedSystemId.isBlank() || cleanRomKey.isBlank()) return false
        
        // The system id is lowercased for the key but the ROM key keeps its case, so "Game" and
        // "game" are cached separately.
        val cacheKey = "$normalizedSystemId/$cleanRomKey"
        cache[cacheKey]?.let { return it }

        val file = EndpointUrls2(context).cheatFile(normalizedSystemId, cleanRomKey)
        
        var sawNotFound = false
        var sawAnyFailure = false
        
        for (url in file) {
            val headResult = runCatching {
                val headRequest = Request.Builder().url(url).head().build()
                FirebasePerfOkHttpClient.execute(client.newCall(headRequest)).use { response ->
                    if (response.isSuccessful) {
                        return@runCatching true
                    }
                    // A 403 is treated the same as a 404, meaning the file is absent.
                    if (response.code == 403 || response.code == 404) {
                        return@runCatching false
                    }
                    return@runCatching null
                }
            }.getOrNull()

            when (headResult) {
                true -> {
                    cache[cacheKey] = true
                    return true
                }
                false -> sawNotFound = true
                null -> {
                    // HEAD was inconclusive, try a one-byte ranged GET
                    val getResult = runCatching {
                        // This one-byte ranged GET covers servers that answer HEAD badly. A 206
                        // Partial Content reply means the file exists.
                        val getRequest = Request.Builder().url(url).addHeader("Range", "bytes=0-0").get().build()
                        FirebasePerfOkHttpClient.execute(client.newCall(getRequest)).use { response ->
                            if (response.isSuccessful || response.code == 206) return@runCatching true
                            if (response.code == 403 || response.code == 404) return@runCatching false
                            null
                        }
                    }.getOrNull()
                    
                    when (getResult) {
                        true -> {
                            cache[cacheKey] = true
                            return true
                        }
                        false -> sawNotFound = true
                        null -> sawAnyFailure = true
                    }
                }
            }
        }

        // A not-found from any URL outweighs failures: one 404 plus one timeout gives a cached
        // false. An empty URL list sets neither flag and also caches false.
        return if (sawNotFound) {
            cache[cacheKey] = false
            false
        } else {
            if (sawAnyFailure) null else {
                cache[cacheKey] = false
                false
            }
        }
    }

    fun loadCheats(game: Game): List<CheatEntry> {
        val file = getCheatFile(game)
        if (!file.exists()) return emptyList()
        // A parse exception yields an empty list rather than reaching the caller.
        return runCatching { parseCheatFile(file) }.getOrDefault(emptyList())
    }

    fun loadFavorites(game: Game): Set<String> {
        val file = getFavoritesFile(game)
        if (!file.exists()) return emptySet()
        return runCatching { file.readLines().map { it.trim() }.filter { it.isNotBlank() }.toSet() }.getOrDefault(emptySet())
    }

    private fun parseCheatFile(file: File): List<CheatEntry> {
        val map = linkedMapOf<Int, MutableMap<String, String>>()
        // For example, `cheat3_code = "AB12"` gives index 3, key "code" and raw value "AB12", and
        // the quotes are stripped later.
        val regex = Regex("^cheat(\\d+)_(desc|code|enable)\\s*=\\s*(.+)$", RegexOption.IGNORE_CASE)
        file.forEachLine { line ->
            parseCheatLine(regex, map, line)
        }
        // Output is sorted by index and skips indices with a blank code. The description defaults
        // to the code, and enable accepts 1, yes or true in any case.
        return map.toSortedMap().mapNotNull { (index, data) ->
            val code = data["code"].orEmpty().trim()
            if (code.isBlank()) return@mapNotNull null
            val desc = data["desc"].orEmpty().ifBlank { code }
            val enabled = data["enable"].orEmpty().lowercase(Locale.US) in setOf("1", "yes", "true")
            CheatEntry(index = index, description = desc, code = code, enabled = enabled)
        }
    }

    private fun parseCheatLine(
        regex: Regex,
        map: MutableMap<Int, MutableMap<String, String>>,
        line: String
    ) {
        val trimmed = line.trim()
        // Comment lines and lines that do not match the pattern are dropped silently. A repeated
        // index and key overwrites the earlier value.
        if (trimmed.isBlank() || trimmed.startsWith("#")) return
        val match = regex.find(trimmed) ?: return
        // toIntOrNull skips index digits too large for an Int instead of throwing.
        val index = match.groupValues[1].toIntOrNull() ?: return
        val key = match.groupValues[2].lowercase(Locale.US)
        val value = match.groupValues[3].trim().trim('"')
        val bucket = map.getOrPut(index) { linkedMapOf() }
        bucket[key] = value
    }

    fun buildCheatFileText(cheats: List<CheatEntry>): String {
        val builder = StringBuilder()
        val safeCheats = cheats
        // Entries are renumbered from 0 by list position, so the index field is not written to the
        // file.
        builder.append("cheats = ${safeCheats.size}\n")
        safeCheats.forEachIndexed { index, entry ->
            val enable = if (entry.enabled) "true" else "false"
            builder.append("cheat${index}_desc = \"${entry.description}\"\n")
            builder.append("cheat${index}_code = \"${entry.code}\"\n")
            builder.append("cheat${index}_enable = $enable\n")
            builder.append("\n")
        }
        return builder.toString()
    }

    fun saveCheats(game: Game, cheats: List<CheatEntry>) {
        val dir = getCheatsDir()
        if (!dir.exists()) dir.mkdirs()
        val file = getCheatFile(game)
        val text = buildCheatFileText(cheats)
        // The whole file is replaced, so it holds only the given list.
        file.writeText(text)
    }

    fun saveFavorites(game: Game, favorites: Set<String>) {
        val dir = getCheatsDir()
        if (!dir.exists()) dir.mkdirs()
        val file = getFavoritesFile(game)
        // One favorite per line, trimmed, with blanks and duplicates removed.
        file.writeText(favorites.map { it.trim() }.filter { it.isNotBlank() }.distinct().joinToString("\n"))
    }

    private fun sanitizeFileName(raw: String): String {
        // "Zelda (USA)" becomes "Zelda__USA_", and an empty or whitespace-only name becomes
        // "game".
        val trimmed = raw.trim().ifEmpty { "game" }
        val safe = trimmed.replace(Regex("[^a-zA-Z0-9._-]"), "_")
        return safe.ifBlank { "game" }
    }
}
