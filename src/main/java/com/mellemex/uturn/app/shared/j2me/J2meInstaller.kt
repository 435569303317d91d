/*
 * Builds the Intent that launches an installed Java game. It finds the stored entry and checks the
 * jar and optional descriptor against the variant's file name, folder, size and SHA-256. It then
 * migrates old saves, converts the game, and builds a loader config from the variant's settings,
 * saving it when no profile exists yet. The mutex uses tryLock, so a second concurrent call fails
 * at once instead of waiting.
 */
package com.mellemex.uturn.app.shared.j2me

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import javax.microedition.shell.MicroActivity
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import app.j2me.GameConverter
import app.j2me.RuntimeContext
import ru.playsoftware.j2meloader.config.Experience
import ru.playsoftware.j2meloader.config.ProfileStore
import javax.inject.Singleton
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import com.mellemex.uturn.app.di.IoDispatcher

@Singleton
class J2meInstaller @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: J2meRepository,
    @IoDispatcher private val io: CoroutineDispatcher,
) {
    private val mutex = Mutex()

    suspend fun buildLaunchIntent(gameId: String): Intent = withContext(io) {
        // This check sits outside the try block, so a failed tryLock never reaches the unlock in
        // the finally block.
        check(mutex.tryLock()) { "Java launch already preparing" }
        try {
            val entry = repository.findEntry(gameId) ?: throw IOException("Game is not installed")
            val game = repository.parseGame(entry.payload)
            val variant = requireNotNull(game.variant)
            require(J2meVariantValidator.isValid(variant)) { "Invalid installed Java profile" }
            val jar = File(entry.jarPath)
            val jad = entry.jadPath?.let(::File)
            require(jar.name == variant.jarPath) { "Invalid Java file" }
            // The jar must sit in a folder named after the variant id, for example
            // ".../<id>/<jarPath>".
            require(jar.parentFile?.name == variant.id) { "Invalid Java file" }
            require(jar.isFile) { "Invalid Java file" }
            require(jar.length() == variant.sizeBytes) { "Java file verification failed" }
            // The comparison ignores case, so an uppercase stored hash still matches the lowercase
            // hex from sha256Of.
            require(J2meFileUtils.sha256Of(jar).equals(variant.sha256, true)) { "Java file verification failed" }
            if (variant.jadPath != null) {
                require(jad?.isFile == true && jad.name == variant.jadPath) { "Java descriptor missing" }
            }

            J2meFileUtils.migrateLegacySaves(
                legacy = File(RuntimeContext.cacheDir, "data/${variant.id}"),
                destination = File(RuntimeContext.dataDir, variant.id),
            )
            val converted = GameConverter.convertGame(variant.id, jar, jad, requireNotNull(variant.sha256))
            val configDir = File(RuntimeContext.cacheDir, "configs/${variant.id}")
            val config = Experience(configDir)
            // Out-of-range values are ignored and the config keeps its own; for example, a width
            // of 32 leaves screenWidth unchanged.
            variant.width?.toInt()?.takeIf { it in 64..2048 }?.let { config.screenWidth = it }
            variant.height?.toInt()?.takeIf { it in 64..2048 }?.let { config.screenHeight = it }
            DeviceProfileMapper.resolveDeviceProfile(variant.deviceProfile)?.let { config.deviceProfile = it }
            // Loader orientation codes; anything else means unspecified
            config.orientation = when (variant.orientation?.lowercase()) {
                "portrait" -> 2
                "landscape" -> 3
                else -> 0
            }
            variant.fpsLimit?.toInt()?.takeIf { it in 1..120 }?.let { config.fpsLimit = it }
            val properties = (variant.systemProperties as? Map<*, *>)?.entries?.mapNotNull { (key, value) ->
                val name = key as? String ?: return@mapNotNull null
                val text = value?.toString() ?: return@mapNotNull null
                // Entries whose name has a line break or '=', or whose value has a line break, are
                // dropped, so each stays a single "name: value" line.
                if (name.any { it == '\n' || it == '\r' || it == '=' } || text.any { it == '\n' || it == '\r' }) null
                else "$name: $text"
            }.orEmpty()
            if (properties.isNotEmpty()) {
                // Appended to the config's existing properties, separated by a newline.
                config.systemProperties = config.systemProperties + "\n" + properties.joinToString("\n")
            }
            // A profile already saved in configDir is not replaced, but this config is still
            // passed in the intent as defaults.
            if (ProfileStore.load(configDir) == null) {
                check(configDir.isDirectory || configDir.mkdirs()) { "Unable to create Java profile directory" }
                check(ProfileStore.save(config)) { "Unable to save Java profile" }
            }
            Intent(context, MicroActivity::class.java)
                .setData(Uri.parse(converted.absolutePath))
                .putExtra("uturn.j2me.defaults", Gson().toJson(config))
                .putExtra(
                    "uturn.j2me.overlay",
                    "com.mellemex.uturn.app.mobile.feature.gamemenu.j2me.J2meTouchOverlayView",
                )
                .putExtra("uturn.j2me.midletClass", variant.midletClass)
                .putExtra("midletName", game.titleFa.ifBlank { game.titleEn })
        } finally {
            mutex.unlock()
        }
    }
}
