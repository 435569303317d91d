/*
 * Resolves the image and audio CDN base URLs once, when the class initializes, from the default
 * endpoint registry; the search API key is instead fetched from NativeLib on every getSearchApiKey
 * call.
 */
package app.music;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import com.mellemex.uturn.app.utils.NativeLib;
import com.mellemex.uturn.lib.network.UturnEndpointDefinition;
import com.mellemex.uturn.lib.network.UturnEndpointId;

import app.endpoint.EndpointRegistry;

/**
 * CDN base URLs and the search API key for the music feature.
 */
public final class MusicEndpoints {
   public static final MusicEndpoints INSTANCE = new MusicEndpoints();
   public static final String imageCdnUrl;
   public static final String audioCdnUrl;

   public final String getImageCdnUrl() {
      return imageCdnUrl;
   }

   public final String getAudioCdnUrl() {
      return audioCdnUrl;
   }

   public final String getSearchApiKey() {
      return NativeLib.INSTANCE.musicSearchApiKey();
   }

   static {
      // getValue throws if the id has no default entry and first throws on an empty base list,
      // either of which fails class initialization; only the first base is kept.
      imageCdnUrl = CollectionsKt.first(MapsKt.getValue(EndpointRegistry.Companion.getDefaults(), UturnEndpointId.MUSIC_IMAGE_CDN).getBases());
      audioCdnUrl = CollectionsKt.first(MapsKt.getValue(EndpointRegistry.Companion.getDefaults(), UturnEndpointId.MUSIC_AUDIO_CDN).getBases());
   }
}
