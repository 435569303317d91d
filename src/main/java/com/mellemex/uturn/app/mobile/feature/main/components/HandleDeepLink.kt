/*
 * Turns an incoming Android intent into a navigation target and sends the NavController there from
 * a composable. parseIntent asks each parser in turn, and each parser returns a DeepLinkTarget or
 * null, so the first source that matches wins. HandleDeepLink then starts one effect for that kind
 * of target, which navigates and reports that the intent was consumed. firstNonBlank is shared by
 * the bundle parsers to pick the first usable value among alias keys. Parsing has no side effects;
 * only the composable touches navigation.
 */
package com.mellemex.uturn.app.mobile.feature.main.components

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import java.util.Locale
import timber.log.Timber

/**
 * Reads a deep-link target from the given [android.content.Intent], navigates to the ROM detail or
 * console ROMs screen and then calls [onConsumed].
 *
 * Sources, checked in order:
 * 1. Push notification extras `uturn.push_target_type` / `uturn.push_rom_id` /
 *    `uturn.push_platform_id` (and optional display-name fields).
 * 2. Typed extras (`type` plus ids and labels).
 * 3. A URI in the `deep_link` extra.
 * 4. The intent data URI.
 * 5. A ROM id in the `parameter` extra.
 */
@Composable
fun HandleDeepLink(
    intent: Intent?,
    navController: NavController,
    onConsumed: () -> Unit
) {
    // When nothing parses, the composable emits nothing and onConsumed is never called.
    val target = parseIntent(intent) ?: return

    when (target) {
        is DeepLinkTarget.Rom -> {
            // Keyed on the ROM id, so recomposing with the same target does not navigate again,
            // while a new id restarts the effect.
            LaunchedEffect(target.id) {
                runCatching {
                    navController.navigate(MainRoute.romDetail(target.id)) {
                        configureNavOptions(this)
                    }
                }.onFailure { error ->
                    Timber.d(error, "HandleDeepLink: failed to navigate to ROM detail")
                }
                // Runs whether or not navigate threw, because runCatching only logs the failure,
                // so the caller is notified even after a failed navigation.
                onConsumed()
            }
        }
        is DeepLinkTarget.Platform -> {
            // Both labels are keys too, so a changed display name for the same id navigates again.
            LaunchedEffect(target.id, target.displayNameEn, target.displayNameFa) {
                runCatching {
                    navController.navigate(
                        MainRoute.consoleRoms(target.id, target.displayNameEn, target.displayNameFa)
                    ) {
                        configureNavOptions(this)
                    }
                }.onFailure { error ->
                    Timber.d(error, "HandleDeepLink: failed to navigate to console ROMs")
                }
                onConsumed()
            }
        }
    }
}

private fun configureNavOptions(options: NavOptionsBuilder) {
    // Navigating to a destination already on top of the back stack reuses it instead of stacking a
    // copy.
    options.launchSingleTop = true
    // State saved earlier for the destination is not restored.
    options.restoreState = false
}

/**
 * Keys are tried in order and values are trimmed, so a blank value is skipped. For example,
 * rom_id="  " with id="42" yields "42". Returns null when every key is missing or blank.
 */
fun firstNonBlank(bundle: Bundle, vararg keys: String): String? {
    for (key in keys) {
        val value = bundle.getString(key)?.trim()
        if (!value.isNullOrBlank()) return value
    }
    return null
}

fun parseIntent(intent: Intent?): DeepLinkTarget? {
    // 1. Push notification extras
    intent?.extras?.let { bundle -> parsePushExtras(bundle)?.let { return it } }

    // 2. Typed extras (`type` + payload ids/labels)
    intent?.extras?.let { bundle -> parseTypedExtras(bundle)?.let { return it } }

    // 3. URI passed in the "deep_link" extra
    intent?.extras?.getString("deep_link")?.trim()?.takeIf { it.isNotBlank() }?.let { raw ->
        parseUri(android.net.Uri.parse(raw))?.let { return it }
    }

    // 4. Intent data URI
    intent?.data?.let { uri -> parseUri(uri)?.let { return it } }

    // 5. ROM id in the "parameter" extra
    val romId = intent?.extras?.getString("parameter")?.trim().orEmpty()
    // This last fallback always treats the value as a ROM id and has no type check.
    return romId.takeIf { it.isNotBlank() }?.let(DeepLinkTarget::Rom)
}

fun parseUri(uri: android.net.Uri): DeepLinkTarget? {
    val host = uri.host.orEmpty().lowercase(Locale.ROOT)
    val segments = uri.pathSegments
    // https links are accepted for this one host only; any other https host is rejected before the
    // path is read.
    if (uri.scheme == "https" && host != "app-links.example") return null
    // The scheme must equal "uturn" or "https" exactly.
    if (uri.scheme !in listOf("uturn", "https")) return null
    val type = uri.getQueryParameter("type")?.trim()?.lowercase(Locale.ROOT)
    val platformId =
        when {
            host in listOf("console", "platform") -> segments.firstOrNull()
            segments.firstOrNull()?.lowercase(Locale.ROOT) in listOf("console", "platform") ->
                segments.getOrNull(1)
            type in listOf("console", "platform") ->
                uri.getQueryParameter("platform_id")
                    ?: uri.getQueryParameter("platformId")
                    ?: uri.getQueryParameter("id")
            else -> null
        }?.trim()?.takeIf { it.isNotBlank() }
    // The platform match is checked before the ROM match, so a link matching both opens the
    // console screen. The display names are not trimmed and fall back to the id.
    if (platformId != null) {
        val displayNameEn =
            uri.getQueryParameter("display_name_en")
                ?: uri.getQueryParameter("title_en")
                ?: platformId
        val displayNameFa =
            uri.getQueryParameter("display_name_fa")
                ?: uri.getQueryParameter("title_fa")
                ?: platformId
        return DeepLinkTarget.Platform(
            id = platformId,
            displayNameEn = displayNameEn,
            displayNameFa = displayNameFa
        )
    }
    val romId =
        when {
            host == "rom" || host == "game" -> segments.firstOrNull()
            segments.firstOrNull()?.lowercase(Locale.ROOT) in listOf("rom", "game") -> segments.getOrNull(1)
            else -> null
        } ?: uri.getQueryParameter("id") ?: uri.getQueryParameter("romId")

    return romId?.trim()?.takeIf { it.isNotBlank() }?.let(DeepLinkTarget::Rom)
}

/**
 * The type is matched ignoring case. The generic "id" key comes last among the aliases.
 */
fun parseTypedExtras(bundle: Bundle): DeepLinkTarget? =
    when (bundle.getString("type")?.trim()?.lowercase(Locale.ROOT)) {
        "rom", "game" ->
            firstNonBlank(bundle, "rom_id", "romId", "id")?.let(DeepLinkTarget::Rom)
        "console", "platform" ->
            firstNonBlank(bundle, "platform_id", "platformId", "id")?.let { id ->
                DeepLinkTarget.Platform(
                    id = id,
                    displayNameEn =
                        firstNonBlank(bundle, "display_name_en", "title_en") ?: id,
                    displayNameFa =
                        firstNonBlank(bundle, "display_name_fa", "title_fa") ?: id
                )
            }
        else -> null
    }

fun parsePushExtras(bundle: Bundle): DeepLinkTarget? {
    // Only "rom" and "console" are recognised here, unlike typed extras. Any other value falls
    // through to null, so parseIntent moves on to the next source.
    when (bundle.getString("uturn.push_target_type")?.trim()?.lowercase(Locale.ROOT)) {
        "rom" ->
            return bundle.getString("uturn.push_rom_id")
                ?.trim()
                ?.takeIf { it.isNotBlank() }
                ?.let(DeepLinkTarget::Rom)
        "console" ->
            return bundle.getString("uturn.push_platform_id")
                ?.trim()
                ?.takeIf { it.isNotBlank() }
                ?.let { id ->
                    DeepLinkTarget.Platform(
                        id = id,
                        displayNameEn =
                            firstNonBlank(bundle, "display_name_en", "title_en") ?: id,
                        displayNameFa =
                            firstNonBlank(bundle, "display_name_fa", "title_fa") ?: id
                    )
                }
        else -> Unit
    }
    return null
}
