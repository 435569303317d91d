/*
 * Matches a platform id, trimmed and lowercased, against a fixed set of four ids.
 */
package app.releases

object PlatformSupport {
    private val supportedPlatformIds = setOf("ps2", "psp", "psx", "sdcast")

    fun isSupportedPlatform(platformId: String): Boolean {
        return supportedPlatformIds.contains(platformId.trim().lowercase())
    }
}
