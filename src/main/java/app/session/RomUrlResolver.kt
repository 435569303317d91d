/*
 * Maps file names and aliases to URLs or mirror paths through the EndpointUrls2 registry, and
 * tracks the session's user group. The group starts from userG's current value, or "guest" when
 * that is null. A coroutine started at construction then follows later emissions, accepting only
 * public, members or guest. Most resolve methods return an empty string for blank input instead of
 * calling the registry. Each list/first pair builds a fixed per-platform path and passes it to
 * downloadMirrorFiles. The first variant takes the first entry, or null when the list is empty.
 */
package app.session

import app.endpoint.EndpointUrls2
import app.launch.Util
import app.session2.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class RomUrlResolver(
    private val sessionManager: SessionManager,
    private val endpointRegistry: EndpointUrls2
) {

    @Volatile
    private var groupType: String = sessionManager.userG.value ?: "guest"

    init {
        // Collects on Dispatchers.Main, so handleGroupType runs on the main thread for every
        // emitted group.
        CoroutineScope(Dispatchers.Main).launch {
            sessionManager.userG.collect { group ->
                handleGroupType(group)
            }
        }
    }

    /**
     * A null group, or any value outside the three names, such as "admin", is logged as an error
     * and leaves the stored group unchanged.
     */
    private suspend fun handleGroupType(groupType: String?) {
        if (groupType in listOf("public", "members", "guest")) {
            // The list check already rules out null, but it gives no smart cast, so this test is
            // what allows assigning the String? to the String property.
            if (groupType != null) {
                this.groupType = groupType
            }
            // this@RomUrlResolver is needed because the parameter shadows the property; the log
            // shows the stored value.
            Timber.d("BaseGen: groupType updated to ${this@RomUrlResolver.groupType}")
        } else {
            Timber.e("BaseGen: Invalid groupType received: $groupType")
        }
    }


    fun getDefaultEndpoint(): String = endpointRegistry.orderApiUrl()


    fun getApiBase(): String = endpointRegistry.gamesApiUrl()


    /**
     * A blank name, empty or whitespace only such as " ", gives "" without calling gifUrl.
     */
    fun resolveCachedPath(filename: String): String =
        filename.takeIf { it.isNotBlank() }?.let { endpointRegistry.gifUrl(it) } ?: ""


    fun resolveEndpointPath(filename: String): String =
        filename.takeIf { it.isNotBlank() }?.let { endpointRegistry.movieUrl(it) } ?: ""


    /**
     * A null alias is treated like a blank one and gives "".
     */
    fun resolveAlias(alias: String?): String =
        alias?.takeIf { it.isNotBlank() }?.let { endpointRegistry.assetCdnUrl(it) } ?: ""

    /** [resolveAlias] under the name the comments feed calls it by. */
    fun resolve(alias: String?): String = resolveAlias(alias)


    /**
     * Unlike the other resolvers there is no blank check. The filename goes to blurredImageUrl as
     * is, along with the value from Util.decodeD(), fetched anew on every call.
     */
    fun resolveRomUrl(filename: String): String {
        val key = Util.decodeD()
        return endpointRegistry.blurredImageUrl(filename, key)
    }

    fun resolveRomPath(filename: String): String =
        filename.takeIf { it.isNotBlank() }?.let { endpointRegistry.webpUrl(it) } ?: ""


    fun getStoragePath(): String = endpointRegistry.aclApiUrl()


    /**
     * Passes the registry's answer through unchanged, including null.
     */
    fun resolveRelativeUrl(currentUrl: String): String? = endpointRegistry.rewriteToMirror(currentUrl)

    fun getActiveEndpoint(): String = endpointRegistry.meApiUrl()

    fun listPlatformRoms(platformId: String, romKey: String): List<String> =
        endpointRegistry.titleThemeAudioFiles(platformId, romKey)

    /**
     * Name "x" gives /roms_encrypted/x.zip; the result is whatever downloadMirrorFiles returns for
     * that path.
     */
    fun listEncryptedRoms(filename: String): List<String> =
        endpointRegistry.downloadMirrorFiles("/roms_encrypted/$filename.zip")

    /**
     * Returns null when the mirror list is empty.
     */
    fun firstEncryptedRomFile(filename: String): String? =
        listEncryptedRoms(filename).firstOrNull()

    fun listPspFiles(filename: String): List<String> =
        endpointRegistry.downloadMirrorFiles("/psp/$filename.cso")

    fun firstPspFile(filename: String): String? =
        listPspFiles(filename).firstOrNull()

    fun listPsxPbpFiles(filename: String): List<String> =
        endpointRegistry.downloadMirrorFiles("/psx/$filename.pbp")

    fun firstPsxPbpFile(filename: String): String? =
        listPsxPbpFiles(filename).firstOrNull()

    fun listPsxChdFiles(filename: String): List<String> =
        endpointRegistry.downloadMirrorFiles("/psx/$filename.chd")

    fun firstPsxChdFile(filename: String): String? =
        listPsxChdFiles(filename).firstOrNull()

    /**
     * PS2 images are .chd like the PSX CHD list, but they are kept under /ps2 rather than /psx.
     */
    fun listPs2Files(filename: String): List<String> =
        endpointRegistry.downloadMirrorFiles("/ps2/$filename.chd")

    fun firstPs2File(filename: String): String? =
        listPs2Files(filename).firstOrNull()

    fun listNdsFiles(filename: String): List<String> =
        endpointRegistry.downloadMirrorFiles("/nds/$filename.zip")

    fun firstNdsFile(filename: String): String? =
        listNdsFiles(filename).firstOrNull()

    fun listLynxFiles(filename: String): List<String> =
        endpointRegistry.downloadMirrorFiles("/lynx/$filename.zip")

    fun firstLynxFile(filename: String): String? =
        listLynxFiles(filename).firstOrNull()

    /**
     * Takes its path from ChdPaths, so "x" becomes /sdcast/x.chd, unlike the inline paths of the
     * other platforms.
     */
    fun listSdcastFiles(filename: String): List<String> =
        endpointRegistry.downloadMirrorFiles(ChdPaths.sdcastPath(filename))

    fun firstSdcastFile(filename: String): String? =
        listSdcastFiles(filename).firstOrNull()

    fun listScdFiles(filename: String): List<String> =
        endpointRegistry.downloadMirrorFiles("/scd/$filename.chd")

    fun firstScdFile(filename: String): String? =
        listScdFiles(filename).firstOrNull()

    /**
     * Also takes its path from ChdPaths: "x" becomes /saturn/x.chd.
     */
    fun listSaturnFiles(filename: String): List<String> =
        endpointRegistry.downloadMirrorFiles(ChdPaths.saturnPath(filename))

    fun firstSaturnFile(filename: String): String? =
        listSaturnFiles(filename).firstOrNull()
}
