/*
 * Holds a fixed list of six tracks, whose stream URLs come from two CDN endpoints in the default
 * endpoint registry, and looks tracks up by id. The list and its URLs are built once, when the
 * object is first accessed. A null id also gets the first track.
 */
package app.music

import app.endpoint.EndpointRegistry
import app.endpoint.ResolvedEndpoint
import com.mellemex.uturn.lib.network.UturnEndpointId

object MusicCatalog {
    /**
     * getValue throws if the registry has no definition for the id, and that would fail the
     * object's initialisation.
     */
    private fun endpoint(id: UturnEndpointId) = ResolvedEndpoint(EndpointRegistry.defaultDefinitions.getValue(id))
    private fun interferenceUrl(path: String) = endpoint(UturnEndpointId.MUSIC_INTERFERENCE_AUDIO_CDN).resolveFirst(path)
    private fun cassetteUrl(path: String) = endpoint(UturnEndpointId.MUSIC_CASSETTE_AUDIO_CDN).resolveFirst(path)

    val tracks = listOf(
        MusicTrack(
            id = "neon",
            title = "قوش قولوم دره",
            streamUrl = interferenceUrl("001.mp3"),
        ),
        MusicTrack(
            id = "harbour",
            title = "بگیر بکپ",
            streamUrl = interferenceUrl("002.mp3"),
        ),
        MusicTrack(
            id = "midnight",
            title = "صبح دیروز بخیر",
            streamUrl = interferenceUrl("003.mp3"),
        ),
        MusicTrack(
            id = "street",
            title = "صبح دیروز بخیر",
            streamUrl = interferenceUrl("004.mp3"),
        ),
        MusicTrack(
            id = "tower",
            title = "مرد",
            streamUrl = interferenceUrl("005.mp3"),
        ),
        MusicTrack(
            id = "nfs_underground",
            title = "دانشجو کیت",
            streamUrl = cassetteUrl("Need%20for%20Speed%20-%20Underground.mp3"),
        ),
    )

    /**
     * The list has six entries, so first() cannot throw here.
     */
    val defaultTrack = tracks.first()

    // Unknown ids fall back to the first track.
    fun findTrack(id: String?) = tracks.firstOrNull { it.id == id } ?: defaultTrack
}
