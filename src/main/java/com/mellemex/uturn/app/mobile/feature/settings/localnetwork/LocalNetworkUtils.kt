package com.mellemex.uturn.app.mobile.feature.settings.localnetwork

import app.model.Game
import app.systems.GameSystem
import platform.Platform as SocialLinkItem
import java.util.Collections
import java.util.Enumeration

/**
 * Drains the enumeration into a new list in its order; the enumeration is spent afterwards.
 */
internal fun <T> enumerationToList(enumeration: Enumeration<T>): List<T> = Collections.list(enumeration)

internal fun resolvePlatform(item: Game): SocialLinkItem? = findPlatform(item)

// Picks the first game system whose id equals the game's system id.
private fun findPlatform(item: Game): SocialLinkItem? {
    return GameSystem.values().firstOrNull { it.id == item.systemId }?.let {
        SocialLinkItem.from(it)
    }
}
