/*
 * Decides whether a game on a known arcade core needs a new archive name and picks one.
 * resolveMigratedName first calls needsMigration, which asks for a known core and a current name
 * that is not a plain archive name. It then takes the first plain name from the candidates in
 * priority order.
 */
package com.mellemex.uturn.app.shared.library

import app.systems.GameSystem

object CoreFileResolver {
    private val knownCoreNames =
        setOf("mame2003plus", "fbneo")

    /**
     * Allows a base name of 1 to 64 letters, digits, underscores, pluses or hyphens, then ".zip"
     * in any case. For example "sf2.zip" matches, while "my game.zip" and "a.b.zip" do not.
     */
    private val zipNamePattern = Regex("[A-Za-z0-9_+\\-]{1,64}\\.zip", RegexOption.IGNORE_CASE)

    private val uuidPattern =
        Regex(
            "[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}",
            RegexOption.IGNORE_CASE,
        )

    fun isKnownCore(systemId: String?): Boolean = GameSystem.from(systemId)?.id in knownCoreNames

    // A zip whose base name is a UUID is a generated name, not a plain archive name.
    fun isPlainArchiveName(name: String?): Boolean =
        name != null && zipNamePattern.matches(name) && !uuidPattern.matches(name.substringBeforeLast('.'))

    fun resolveMigratedName(
        systemId: String?,
        currentName: String,
        databaseName: String?,
        physicalName: String,
    ): String? {
        if (!needsMigration(systemId, currentName)) return null
        return firstValidName(databaseName, physicalName)
    }

    fun needsMigration(
        systemId: String?,
        currentName: String,
    ): Boolean = isKnownCore(systemId) && !isPlainArchiveName(currentName)

    /**
     * Candidates are tried in order: database name, physical name, fallback name. Nulls fail
     * isPlainArchiveName, so a null database name moves on to the physical name.
     */
    fun firstValidName(
        databaseName: String?,
        physicalName: String,
        fallbackName: String? = null,
    ): String? = listOf(databaseName, physicalName, fallbackName).firstOrNull { isPlainArchiveName(it) }
}
