/*
 * Saves and loads DsStoredScreenLayout values as Java properties files under rootDirectory: one
 * global.properties and, for a non-blank game id, one file under games/ named from a sanitised
 * form of that id. A missing file loads as null. A file that fails to parse or has a schema other
 * than 1 is renamed aside and also loads as null. A write fills a properties set, stores it to a
 * temporary file, syncs it to disk and then moves it over the target.
 */
package com.mellemex.uturn.ds

import app.ds.emulator.DsCustomScreenLayout
import app.ds.emulator.PaperRect
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.MessageDigest
import java.text.Normalizer
import java.util.Properties

internal class DsLayoutStore(
    private val rootDirectory: File,
    gameId: String?,
) {
    /**
     * Null when gameId is null or blank, which makes loadGameLayout return null, saveGameLayout
     * return false and deleteGameFile do nothing.
     */
    private val gameFile = gameId
        ?.trim()
        ?.takeIf(String::isNotEmpty)
        ?.let { File(rootDirectory, "games/${sanitizeGameId(it)}.properties") }

    fun loadGameLayout(): DsStoredScreenLayout? = gameFile?.let(::loadLayoutFile)

    fun loadGlobalLayout(): DsStoredScreenLayout? = loadLayoutFile(File(rootDirectory, "global.properties"))

    fun saveGameLayout(layout: DsStoredScreenLayout): Boolean {
        val file = gameFile ?: return false
        writeLayoutFile(file, layout)
        return true
    }

    fun saveGlobalLayout(layout: DsStoredScreenLayout) {
        writeLayoutFile(File(rootDirectory, "global.properties"), layout)
    }

    fun deleteGameFile() {
        val file = gameFile ?: return
        if (file.exists() && !file.delete()) {
            throw IllegalStateException("Unable to remove DS game layout: ${file.absolutePath}")
        }
    }

    private fun loadLayoutFile(file: File): DsStoredScreenLayout? {
        if (!file.isFile) return null
        return runCatching {
            val properties = Properties()
            file.inputStream().use(properties::load)
            // Schema 1 is the only accepted version; a missing or different value throws into the
            // getOrElse branch.
            check(properties.getProperty("schema_version")?.toIntOrNull() == 1) {
                "Unsupported DS screen-layout schema"
            }
            // A missing or non-numeric screen_layout reads as 0, and any number is clamped into
            // 0..3, so 7 becomes 3.
            DsStoredScreenLayout(
                screenLayout = (properties.getProperty("screen_layout")?.toIntOrNull() ?: 0)
                    .coerceIn(0, 3),
                customPortraitLayout = readCustomLayout(properties, "portrait"),
                customLandscapeLayout = readCustomLayout(properties, "landscape"),
                orientation = DsOrientation.parse(properties.getProperty("orientation")),
            )
        }.getOrElse {
            quarantineCorruptFile(file)
            null
        }
    }

    private fun writeLayoutFile(file: File, layout: DsStoredScreenLayout) {
        file.parentFile?.also { parent ->
            if (!parent.isDirectory && !parent.mkdirs()) {
                throw IllegalStateException("Unable to create DS screen-layout directory: ${parent.absolutePath}")
            }
        }
        val properties = Properties()
        properties.setProperty("schema_version", "1")
        properties.setProperty("screen_layout", layout.screenLayout.coerceIn(0, 3).toString())
        properties.setProperty("orientation", layout.orientation.value)
        writeCustomLayout(properties, "portrait", layout.customPortraitLayout)
        writeCustomLayout(properties, "landscape", layout.customLandscapeLayout)

        // Written to a temporary file first and then moved over the target.
        val temporary = File(file.parentFile, ".${file.name}.${System.nanoTime()}.tmp")
        try {
            FileOutputStream(temporary).use { output ->
                properties.store(output, "Uturn embedded DS screen layout")
                // Syncs the bytes to storage before the file takes the target's name.
                output.fd.sync()
            }
            // Tries an atomic replace first; if that throws, for example because the file system
            // cannot move atomically, it retries with a plain replacing move.
            runCatching {
                Files.move(
                    temporary.toPath(),
                    file.toPath(),
                    StandardCopyOption.ATOMIC_MOVE,
                    StandardCopyOption.REPLACE_EXISTING,
                )
            }.getOrElse {
                Files.move(
                    temporary.toPath(),
                    file.toPath(),
                    StandardCopyOption.REPLACE_EXISTING,
                )
            }
        } finally {
            // After a successful move the temporary path no longer exists, so this delete only
            // matters when writing or moving failed.
            temporary.delete()
        }
    }

    private fun readCustomLayout(
        properties: java.util.Properties,
        prefix: String,
    ): DsCustomScreenLayout? {
        // toBooleanStrictOrNull accepts only lower-case true or false, so a value such as TRUE
        // leaves the layout unset.
        if (properties.getProperty("custom_${prefix}_enabled").toBooleanStrictOrNull() != true) {
            return null
        }
        return DsCustomScreenLayout(
            top = readCustomPosition(properties, prefix, "top", defaultY = 0.25f),
            bottom = readCustomPosition(properties, prefix, "bottom", defaultY = 0.58f),
        )
    }

    private fun writeCustomLayout(
        properties: java.util.Properties,
        prefix: String,
        layout: DsCustomScreenLayout?,
    ) {
        // The enabled flag is written for both cases, false for a null layout, so a read can tell
        // an absent layout from one with default positions.
        properties.setProperty("custom_${prefix}_enabled", (layout != null).toString())
        if (layout == null) return
        writeCustomPosition(properties, prefix, "top", layout.top)
        writeCustomPosition(properties, prefix, "bottom", layout.bottom)
    }

    private fun readCustomPosition(
        properties: java.util.Properties,
        prefix: String,
        screen: String,
        defaultY: Float,
    ): PaperRect {
        // Missing, unparsable or non-finite values fall back to x 0.5, width 0.9 and y 0.25 for
        // top or 0.58 for bottom, the same defaults writeCustomPosition substitutes.
        return PaperRect(
            x = properties.readFloat("custom_${prefix}_${screen}_x", 0.5f),
            y = properties.readFloat("custom_${prefix}_${screen}_y", defaultY),
            width = properties.readFloat("custom_${prefix}_${screen}_w", 0.9f),
        )
    }

    private fun writeCustomPosition(
        properties: java.util.Properties,
        prefix: String,
        screen: String,
        position: PaperRect,
    ) {
        // Non-finite values are replaced by the read-side defaults before writing, so no NaN or
        // infinity reaches the file.
        properties.setProperty(
            "custom_${prefix}_${screen}_x",
            position.x.finiteOrDefault(0.5f).toString(),
        )
        properties.setProperty(
            "custom_${prefix}_${screen}_y",
            position.y.finiteOrDefault(if (screen == "top") 0.25f else 0.58f).toString(),
        )
        properties.setProperty(
            "custom_${prefix}_${screen}_w",
            position.width.finiteOrDefault(0.9f).toString(),
        )
    }

    private fun java.util.Properties.readFloat(key: String, fallback: Float): Float =
        getProperty(key)?.toFloatOrNull()?.takeIf { it.isFinite() } ?: fallback

    private fun Float.finiteOrDefault(fallback: Float): Float = if (isFinite()) this else fallback

    private fun quarantineCorruptFile(file: File) {
        // The suffix is the current time in milliseconds; a failed rename is ignored and the file
        // stays where it was.
        val target = File(file.parentFile, "${file.name}.corrupt-${System.currentTimeMillis()}")
        runCatching { file.renameTo(target) }
    }

    // Readable file-safe part of the id plus a short hash of the full id.
    private fun sanitizeGameId(gameId: String): String {
        val normalized = Normalizer.normalize(gameId.trim(), Normalizer.Form.NFC)
        // Any character other than a letter, digit, dot, underscore or hyphen becomes an
        // underscore. Edge dots are trimmed, so the name cannot start with a dot, an empty result
        // becomes game, and at most 96 characters remain: My Game 2 becomes My_Game_2.
        val safeBase = normalized
            .map { character ->
                if (character.isLetterOrDigit() || character == '.' || character == '_' || character == '-') {
                    character
                } else {
                    '_'
                }
            }
            .joinToString("")
            .trim(' ', '.', '/')
            .ifEmpty { "game" }
            .take(96)
        // The first 10 hex digits of the SHA-256 of the normalised id keep apart ids that sanitise
        // alike, such as a b and a_b, unless those digits collide.
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(normalized.toByteArray(Charsets.UTF_8))
            .joinToString("") { byte -> "%02x".format(byte) }
            .take(10)
        return "$safeBase--$digest"
    }
}
