/*
 * Gathers navigation and storage helpers for the Compose nav graph. composableRoute registers a
 * MainRoute's pattern and arguments. navigateToRoute and navigateToControllerMapping navigate by
 * string, and the latter escapes the device key so it stays a single path segment.
 * matchesRoutePattern compares a pattern with a concrete route segment by segment.
 * storageDirectory lazily resolves a folder path under the public Documents directory.
 */
package app.zendetix

import android.os.Environment
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import java.io.File

fun NavGraphBuilder.composableRoute(
    route: MainRoute,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) ->
    Unit,
) {
    composable(
        route = route.route,
        arguments = route.arguments,
        content = content
    )
}

/**
 * With PUBLICATION mode, concurrent first readers may each run createStorageDirectory, but all of
 * them see the first stored value. Only the path is resolved; nothing is created on disk.
 */
val storageDirectory: File by lazy(LazyThreadSafetyMode.PUBLICATION) {
    createStorageDirectory()
}

fun createStorageDirectory(): File =
    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + "/DoorBargardoonStorage/")

// Percent-encodes every UTF-8 byte outside the unreserved URL characters.
fun encodeUrlSegment(value: String): String = buildString {
    value.toByteArray(Charsets.UTF_8).forEach { byte ->
        val code = byte.toInt() and 0xFF
        val char = code.toChar()
        when {
            char in 'a'..'z' || char in 'A'..'Z' || char in '0'..'9' || char == '-' || char == '_' || char == '.' || char == '~' ->
                append(char)

            else -> {
                append('%')
                // For example, 'é' is the bytes 0xC3 0xA9 and encodes as %C3%A9. A space, code 32,
                // encodes as %20.
                append("0123456789ABCDEF"[code ushr 4])
                append("0123456789ABCDEF"[code and 0x0F])
            }
        }
    }
}

fun NavController.navigateToControllerMapping(deviceKey: String) {
    this.navigate("settings/inputdevices/mapping/${encodeUrlSegment(deviceKey)}")
}

fun NavController.navigateToRoute(route: MainRoute) {
    this.navigate(route = route.route)
}

fun matchesRoutePattern(pattern: String, actual: String): Boolean {
    val patternSegments = pattern.split('/')
    val actualSegments = actual.split('/')
    // Routes with different segment counts never match, so a trailing slash makes an otherwise
    // equal route fail.
    if (patternSegments.size != actualSegments.size) return false
    // A {name} placeholder matches any non-empty segment. For example, pattern a/{id} matches a/7
    // but not a/.
    return patternSegments.zip(actualSegments).all { (expected, received) ->
        expected == received || (expected.startsWith('{') && expected.endsWith('}') && received.isNotEmpty())
    }
}
