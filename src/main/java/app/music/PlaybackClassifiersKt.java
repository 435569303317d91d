/*
 * Turns a Media3 PlaybackException, a MediaItem and a repeat-mode int into short string labels;
 * each get function only forwards to its classify counterpart, which does the mapping.
 */
package app.music;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;

import kotlin.text.StringsKt;

/**
 * Failure, track and repeat-mode classification helpers for music playback.
 */

public abstract class PlaybackClassifiersKt {
   public static final String getErrorCategory(final PlaybackException error) {
      return classifyError(error);
   }

   public static final String getTrackKind(final MediaItem track) {
      return classifyTrack(track);
   }

   public static final String getRepeatModeLabel(final int repeatMode) {
      return classifyRepeatMode(repeatMode);
   }

   public static final String classifyError(final PlaybackException error) {
      final int errorCode = error.errorCode;
      // Codes -103 and 6001 break out of this labeled block, as do 2006 and 2007 through the
      // switch's break, so all four end at not_permitted.
      notPermitted: {
         if (errorCode != -103) {
            // 4001, 4003 and 5001 give decoder, 2001 and 2002 network, 3001 and 3002 malformed,
            // 2004 and 2005 source_unavailable; any other code gives other.
            if (errorCode != 4001 && errorCode != 4003 && errorCode != 5001) {
               if (errorCode == 6001) {
                  break notPermitted;
               }

               if (errorCode != 2001 && errorCode != 2002) {
                  if (errorCode != 3001 && errorCode != 3002) {
                     switch (errorCode) {
                        case 2004:
                        case 2005:
                           return "source_unavailable";
                        case 2006:
                        case 2007:
                           break;
                        default:
                           return "other";
                     }
                  } else {
                     return "malformed";
                  }
               } else {
                  return "network";
               }
            } else {
               return "decoder";
            }
         }
      }

      return "not_permitted";
   }

   public static final String classifyTrack(final MediaItem track) {
      String albumId = null;
      // Extras may be null, leaving albumId null and the item classed as remix.
      if (track.mediaMetadata.extras != null) {
         albumId = track.mediaMetadata.extras.getString("music.album_id");
      }

      String kind;
      // A blank or missing album id also counts as remix; only non-blank text, such as "12", gives
      // album.
      if (albumId != null && !StringsKt.isBlank(albumId)) {
         kind = "album";
      } else {
         kind = "remix";
      }

      return kind;
   }

   public static final String classifyRepeatMode(final int repeatMode) {
      String label;
      // Traced: 0 gives repeat, 1 auto, 2 seek, and every other value, negative ones included,
      // gives user.
      switch (repeatMode) {
         case 0:
            label = "repeat";
            break;
         case 1:
            label = "auto";
            break;
         case 2:
            label = "seek";
            break;
         default:
            label = "user";
      }

      return label;
   }
}
